package org.apache.commons.io;

import java.util.stream.Stream;

import java.io.BufferedReader;

/**
 * Methods to create streams from BufferedReader.
 */
public final class h_2 {

    /**
     * Returns a stream of Strings.
     *
     * @param reader the reader to read lines from.
     * @return a stream of strings.
     */
    public static Stream a(BufferedReader reader) {
        // Lines are read lazily as the stream is consumed. This method does not close the reader,
        // and read errors surface as UncheckedIOException.
        return reader.lines();
    }
}
