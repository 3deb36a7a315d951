/*
 * Adapts an UncheckedBufferedReader to IORunnable: run() passes the stored reader to the static
 * UncheckedBufferedReader.i, and asRunnable keeps IORunnable's default.
 */
package org.apache.commons.io.input;

import org.apache.commons.io.function.IORunnable;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IORunnable}.
 */
public final class l0_2 implements IORunnable {

    public final UncheckedBufferedReader a;

    public l0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    @Override
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override
    public final void run() {
        UncheckedBufferedReader.i(a);
    }
}
