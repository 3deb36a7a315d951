/*
 * Holds one UncheckedFilterInputStream so the static e can be run later as an IORunnable.
 */
package org.apache.commons.io.input;

import org.apache.commons.io.function.IORunnable;

/**
 * An IO runnable calling {@code UncheckedFilterInputStream.e} with its stream.
 *
 */
public final class q0_2 implements IORunnable {

    /**
     * Set once by the constructor; every run call targets this stream.
     */
    public final UncheckedFilterInputStream a;

    public q0_2(final UncheckedFilterInputStream stream) {
        this.a = stream;
    }

    @Override
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override
    public final void run() {
        UncheckedFilterInputStream.e(a);
    }

}
