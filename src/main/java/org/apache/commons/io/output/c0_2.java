/*
 * Wraps an UncheckedFilterOutputStream as an IORunnable whose run takes no input and only invokes
 * the static helper g on the captured stream.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IORunnable;

public final class c0_2 implements IORunnable {
    public final UncheckedFilterOutputStream a;

    public c0_2(UncheckedFilterOutputStream filterOutputStream) {
        this.a = filterOutputStream;
    }

    @Override // org.apache.commons.io.function.IORunnable
    public Runnable asRunnable() {
        return IORunnable.super.asRunnable();
    }

    @Override // org.apache.commons.io.function.IORunnable
    public final void run() {
        // The stream comes from the constructor, so every run call targets the same instance.
        UncheckedFilterOutputStream.g(this.a);
    }
}
