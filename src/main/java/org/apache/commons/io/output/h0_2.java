/*
 * Binds an UncheckedFilterWriter to an IOTriConsumer that takes a char array, an offset and a
 * length. It forwards them, with the writer, to the static helper d.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IOTriConsumer;

public final class h0_2 implements IOTriConsumer {
    public final UncheckedFilterWriter a;

    public h0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public final void accept(Object chars, Object off, Object len) {
        // Unlike g0_2, the first argument must be a char array, not a String.
        UncheckedFilterWriter.d(this.a, (char[]) chars, (Integer) off, (Integer) len);
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public IOTriConsumer andThen(IOTriConsumer consumer) {
        return IOTriConsumer.super.andThen(consumer);
    }
}
