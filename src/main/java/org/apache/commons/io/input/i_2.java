/*
 * Adapts a CharSequenceInputStream.Builder to IOSupplier: get() passes the stored builder to the
 * static CharSequenceInputStream.Builder.b and returns its result unchanged.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps a {@link CharSequenceInputStream.Builder} to implement {@link IOSupplier}.
 */
public final class i_2 implements IOSupplier {

    public final CharSequenceInputStream.Builder a;

    public i_2(final CharSequenceInputStream.Builder builder) {
        this.a = builder;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return CharSequenceInputStream.Builder.b(a);
    }

}
