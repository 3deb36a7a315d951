/*
 * Adapts an UncheckedFilterInputStream to IOSupplier: get() passes the stored stream to the static
 * UncheckedFilterInputStream.i and returns that call's result unchanged.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps a {@link UncheckedFilterInputStream} to implement {@link IOSupplier}.
 */
public final class n0_2 implements IOSupplier {

    public final UncheckedFilterInputStream a;

    public n0_2(final UncheckedFilterInputStream stream) {
        this.a = stream;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedFilterInputStream.i(a);
    }

}
