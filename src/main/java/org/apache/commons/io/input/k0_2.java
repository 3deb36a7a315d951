/*
 * Adapts an UncheckedBufferedReader to IOSupplier: get() hands the stored reader to the static
 * UncheckedBufferedReader.d and returns whatever that call yields.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IOSupplier}.
 */
public final class k0_2 implements IOSupplier {

    public final UncheckedBufferedReader a;

    public k0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedBufferedReader.d(a);
    }

}
