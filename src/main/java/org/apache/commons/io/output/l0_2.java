/*
 * Adapts an UncheckedFilterWriter into an IOConsumer of char arrays. Each accepted array is
 * passed, with the writer captured at construction, to the static helper f of that class.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

public final class l0_2 implements IOConsumer {
    /**
     * Final, so every accept call on this object targets the one writer supplied to the
     * constructor.
     */
    public final UncheckedFilterWriter a;

    public l0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // A non-array argument, such as a String, fails this cast with ClassCastException before
        // the helper runs.
        UncheckedFilterWriter.f(this.a, (char[]) obj);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public IOConsumer andThen(IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }
}
