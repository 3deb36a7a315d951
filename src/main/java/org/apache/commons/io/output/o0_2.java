/*
 * Defers a call to UnsynchronizedByteArrayOutputStream.d with a captured byte array, offset and
 * length until get is called, and returns that helper's result as the supplied value.
 */
package org.apache.commons.io.output;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

public final class o0_2 implements IOSupplier {
    /**
     * The array reference is stored without copying, so its contents at the time of get are what
     * the helper receives.
     */
    public final byte[] a;
    public final int b;
    public final int c;

    public o0_2(byte[] bytes, int offset, int length) {
        this.a = bytes;
        this.b = offset;
        this.c = length;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        // Each get call invokes the helper again. Nothing is cached between calls.
        return UnsynchronizedByteArrayOutputStream.d(this.a, this.b, this.c);
    }
}
