/*
 * Exposes an UncheckedFilterOutputStream as an IOTriConsumer. A caller supplies an array, an
 * offset and a length as one three-argument operation, and these go to the static helper e
 * together with the captured stream.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IOTriConsumer;

public final class b0_2 implements IOTriConsumer {
    public final UncheckedFilterOutputStream a;

    public b0_2(UncheckedFilterOutputStream filterOutputStream) {
        this.a = filterOutputStream;
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public final void accept(Object bytes, Object off, Object len) {
        // The arguments must arrive in the order array, offset, length, because each is cast to
        // its own type.
        UncheckedFilterOutputStream.e(this.a, (byte[]) bytes, (Integer) off, (Integer) len);
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public IOTriConsumer andThen(IOTriConsumer consumer) {
        return IOTriConsumer.super.andThen(consumer);
    }
}
