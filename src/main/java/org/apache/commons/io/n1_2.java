/*
 * Builds and returns, without throwing it, an UncheckedIOException with the given message and the
 * IOException as its cause.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class n1_2 {

    public static UncheckedIOException a(String message, IOException ioe) {
        return new UncheckedIOException(message, ioe);
    }

}
