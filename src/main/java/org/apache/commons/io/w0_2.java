/*
 * Deletes each accepted File through FileUtils.forceDelete, so that deletion can be chained or
 * used where a Consumer is expected.
 */
package org.apache.commons.io;

import java.util.function.Consumer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class w0_2 implements IOConsumer {

    @Override
    public final void accept(Object file) throws IOException {
        // The cast requires a File; an IOException from FileUtils.forceDelete when the delete
        // fails propagates to the caller.
        FileUtils.forceDelete((File) file);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }

}
