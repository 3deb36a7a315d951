/*
 * Notifies an observer through closed(); andThen and asConsumer just reuse the IOConsumer
 * defaults.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 * A consumer calling {@link ObservableInputStream.Observer#closed()} on each observer.
 *
 */
public final class o_2 implements IOConsumer {

    /**
     * The consumer is raw, so t arrives as Object; a value that is not an Observer fails the cast
     * with ClassCastException.
     */
    @Override
    public final void accept(final Object t) throws IOException {
        ((ObservableInputStream.Observer) t).closed();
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
