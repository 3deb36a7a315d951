package org.apache.commons.io;

import j$.util.function.Consumer;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 * IOConsumer over IOUtils.close. The argument must be Closeable, or the cast throws
 * ClassCastException.
 */
public final class e1_2 implements IOConsumer {

    @Override
    public final void accept(Object t) throws IOException {
        IOUtils.close((Closeable) t);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return org.apache.commons.io.function.y_2.a(this, consumer);
    }

    @Override
    public Consumer asConsumer() {
        return org.apache.commons.io.function.y_2.b(this);
    }
}
