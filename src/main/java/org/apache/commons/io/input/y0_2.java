/*
 * Holds one UncheckedFilterReader so the static f can be run later as an IORunnable.
 */
package org.apache.commons.io.input;

import org.apache.commons.io.function.IORunnable;

/**
 * An IO runnable calling {@code UncheckedFilterReader.f} with its reader.
 *
 */
public final class y0_2 implements IORunnable {

    /**
     * Set once by the constructor; every run call targets this reader.
     */
    public final UncheckedFilterReader a;

    public y0_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override
    public final void run() {
        UncheckedFilterReader.f(a);
    }

}
