/*
 * Wraps an UncheckedFilterWriter as an IORunnable whose run only invokes the static helper m on
 * the writer captured at construction.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IORunnable;

public final class i0_2 implements IORunnable {
    public final UncheckedFilterWriter a;

    public i0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IORunnable
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override // org.apache.commons.io.function.IORunnable
    public final void run() {
        // No arguments are involved, so the effect depends only on the writer's state.
        UncheckedFilterWriter.m(this.a);
    }
}
