package org.apache.commons.io.input;

import java.util.function.Consumer;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 * An IO exception consumer delegating to {@link ProxyInputStream#handleIOException(IOException)}.
 *
 */
public final class r implements IOConsumer {

    public final ProxyInputStream a;

    public r(final ProxyInputStream proxy) {
        this.a = proxy;
    }

    @Override
    public final void accept(final Object t) throws IOException {
        a.handleIOException((IOException) t);
    }

    @Override
    public IOConsumer andThen(final IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }

}
