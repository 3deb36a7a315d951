/*
 * Collects strings into a caller-supplied StringBuilder: accept casts each argument to String and
 * appends it, so the shared builder holds every accepted value in call order.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * Appends each accepted {@link String} to a {@link StringBuilder}.
 */
public final class g1_2 implements IOConsumer {

    public final StringBuilder a;

    public g1_2(final StringBuilder builder) {
        this.a = builder;
    }

    @Override
    public final void accept(final Object o) {
        // A null argument passes the cast, and StringBuilder then appends the four characters
        // "null". A non-String argument throws ClassCastException instead.
        a.append((String) o);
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
