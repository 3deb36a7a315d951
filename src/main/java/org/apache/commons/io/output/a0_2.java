/*
 * Adapts an UncheckedFilterOutputStream into an IOConsumer of byte arrays. The stream is bound
 * once at construction, and each accept call passes it, with the argument, to the static helper d
 * on that class.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

public final class a0_2 implements IOConsumer {
    public final UncheckedFilterOutputStream a;

    public a0_2(UncheckedFilterOutputStream filterOutputStream) {
        this.a = filterOutputStream;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // Any argument that is not a byte array fails this cast with ClassCastException before the
        // helper runs.
        UncheckedFilterOutputStream.d(this.a, (byte[]) obj);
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
