/*
 * Adapts an UncheckedBufferedReader.Builder to IOSupplier: get() passes the stored builder to the
 * static UncheckedBufferedReader.Builder.b and returns the value it produces.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedBufferedReader.Builder} to implement {@link IOSupplier}.
 */
public final class m0_2 implements IOSupplier {

    public final UncheckedBufferedReader.Builder a;

    public m0_2(final UncheckedBufferedReader.Builder builder) {
        this.a = builder;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedBufferedReader.Builder.b(a);
    }

}
