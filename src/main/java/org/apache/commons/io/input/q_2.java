/*
 * Captures one IOException and passes it, with each observer given to accept, to
 * ObservableInputStream.d.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 * A consumer handing an exception and each observer to {@code ObservableInputStream.d}.
 *
 */
public final class q_2 implements IOConsumer {

    /**
     * Stored as given by the constructor; every accept call hands this same exception to d,
     * whatever observer comes in.
     */
    public final IOException a;

    public q_2(final IOException exception) {
        this.a = exception;
    }

    @Override
    public final void accept(final Object t) {
        ObservableInputStream.d(a, (ObservableInputStream.Observer) t);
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
