/*
 * Adapts an UncheckedBufferedReader to IOSupplier: get() passes the stored reader to the static
 * UncheckedBufferedReader.e and returns that call's result.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IOSupplier}.
 */
public final class i0_2 implements IOSupplier {

    public final UncheckedBufferedReader a;

    public i0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedBufferedReader.e(a);
    }

}
