/*
 * Adapts an UncheckedBufferedReader to IOConsumer: accept casts its argument to Integer and calls
 * the static UncheckedBufferedReader.g with the stored reader and that value. A non-Integer
 * argument fails with ClassCastException before g runs.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IOConsumer} of {@link Integer}.
 */
public final class d0_2 implements IOConsumer {

    public final UncheckedBufferedReader a;

    public d0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    @Override
    public final void accept(final Object o) {
        UncheckedBufferedReader.g(a, (Integer) o);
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
