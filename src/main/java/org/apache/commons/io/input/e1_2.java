/*
 * Adapts an UncheckedFilterReader.Builder to IOSupplier: get() passes the stored builder to the
 * static UncheckedFilterReader.Builder.b and returns whatever it produces.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedFilterReader.Builder} to implement {@link IOSupplier}.
 */
public final class e1_2 implements IOSupplier {

    public final UncheckedFilterReader.Builder a;

    public e1_2(final UncheckedFilterReader.Builder builder) {
        this.a = builder;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedFilterReader.Builder.b(a);
    }

}
