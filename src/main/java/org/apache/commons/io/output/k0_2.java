/*
 * Wraps an UncheckedFilterWriter as an IORunnable whose run only invokes the static helper g on
 * the writer captured at construction.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IORunnable;

public final class k0_2 implements IORunnable {
    public final UncheckedFilterWriter a;

    public k0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IORunnable
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override // org.apache.commons.io.function.IORunnable
    public final void run() {
        // This helper differs from the one in i0_2, though both take only the writer.
        UncheckedFilterWriter.g(this.a);
    }
}
