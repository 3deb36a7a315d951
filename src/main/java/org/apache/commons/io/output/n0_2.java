/*
 * Adapts an UncheckedFilterWriter into an IOConsumer of integers. Each accepted Integer goes, with
 * the writer captured at construction, to the static helper l of that class.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

public final class n0_2 implements IOConsumer {
    /**
     * Final, so every accept call uses the writer given to the constructor.
     */
    public final UncheckedFilterWriter a;

    public n0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The argument must be a boxed Integer. A Character, for example, fails this cast even
        // though it represents a char value.
        UncheckedFilterWriter.l(this.a, (Integer) obj);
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
