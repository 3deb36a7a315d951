/*
 * Adapts an UncheckedFilterReader to IORunnable: run() passes the stored reader to the static
 * UncheckedFilterReader.d, and asRunnable keeps IORunnable's default conversion.
 */
package org.apache.commons.io.input;

import org.apache.commons.io.function.IORunnable;

/**
 * Wraps a {@link UncheckedFilterReader} to implement {@link IORunnable}.
 */
public final class c1_2 implements IORunnable {

    public final UncheckedFilterReader a;

    public c1_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override
    public final void run() {
        UncheckedFilterReader.d(a);
    }

}
