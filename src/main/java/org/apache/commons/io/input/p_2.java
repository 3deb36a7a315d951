/*
 * Captures a byte range and passes it, with each observer given to accept, to
 * ObservableInputStream.e.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * A consumer handing a byte range and each observer to {@code ObservableInputStream.e}.
 *
 */
public final class p_2 implements IOConsumer {

    public final byte[] a;
    public final int b;
    public final int c;

    /**
     * The three values are stored unchecked and reach e unchanged on every accept, so one instance
     * serves any number of observers.
     */
    public p_2(final byte[] buffer, final int offset, final int length) {
        this.a = buffer;
        this.b = offset;
        this.c = length;
    }

    @Override
    public final void accept(final Object t) {
        ObservableInputStream.e(a, b, c, (ObservableInputStream.Observer) t);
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
