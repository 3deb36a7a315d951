/*
 * Binds an UncheckedFilterWriter to an IOTriConsumer that takes a String, an offset and a length.
 * It forwards all three, with the writer, to the static helper e.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IOTriConsumer;

public final class g0_2 implements IOTriConsumer {
    public final UncheckedFilterWriter a;

    public g0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public final void accept(Object text, Object off, Object len) {
        // The second and third arguments are cast to Integer, so passing them as other numeric
        // types, such as Long, fails here.
        UncheckedFilterWriter.e(this.a, (String) text, (Integer) off, (Integer) len);
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public IOTriConsumer andThen(IOTriConsumer consumer) {
        return IOTriConsumer.super.andThen(consumer);
    }
}
