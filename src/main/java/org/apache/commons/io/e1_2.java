/*
 * Closes each accepted object through IOUtils.close, so a close step can be chained with andThen
 * or turned into a plain Consumer.
 */
package org.apache.commons.io;

import java.util.function.Consumer;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class e1_2 implements IOConsumer {

    @Override
    public final void accept(Object t) throws IOException {
        // The cast requires a Closeable; any other type throws ClassCastException before any close
        // is attempted.
        IOUtils.close((Closeable) t);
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
