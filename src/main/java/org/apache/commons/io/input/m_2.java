package org.apache.commons.io.input;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * An {@link IOConsumer} that hands a fixed int value and each accepted {@link ObservableInputStream.Observer} to
 * {@link ObservableInputStream}.
 */
public final class m_2 implements IOConsumer {

    /**
     * Fixed at construction, so every accepted observer is handed the same value.
     */
    public final int a;

    public m_2(final int value) {
        this.a = value;
    }

    /**
     * A non-Observer argument fails with ClassCastException before ObservableInputStream is
     * reached; null passes the cast.
     */
    @Override
    public final void accept(final Object o) {
        ObservableInputStream.a(a, (ObservableInputStream.Observer) o);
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
