package org.apache.commons.io.output;

import j$.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * Binds one UncheckedFilterWriter so a String can reach helper a through the IOConsumer interface.
 */
public final class m0_2 implements IOConsumer {
    public final UncheckedFilterWriter a;

    public m0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // Only a String is accepted here, not a general CharSequence. A StringBuilder fails the
        // cast.
        UncheckedFilterWriter.a(this.a, (String) obj);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public IOConsumer andThen(IOConsumer consumer) {
        return org.apache.commons.io.function.y_2.a(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public Consumer asConsumer() {
        return org.apache.commons.io.function.y_2.b(this);
    }
}
