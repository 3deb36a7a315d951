/*
 * Adapts an UncheckedFilterWriter into an IOConsumer of Strings. Each accepted String goes, with
 * the writer captured at construction, to the static helper a of that class.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

public final class m0_2 implements IOConsumer {
    /**
     * Set once in the constructor and shared by all later accept calls.
     */
    public final UncheckedFilterWriter a;

    public m0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // Only String is accepted. Other CharSequence types, such as StringBuilder, fail this
        // cast.
        UncheckedFilterWriter.a(this.a, (String) obj);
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
