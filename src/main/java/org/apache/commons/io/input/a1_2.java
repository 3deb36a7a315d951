/*
 * Adapts an UncheckedFilterReader to IOSupplier: get() hands the stored reader to the static
 * UncheckedFilterReader.a and returns its result, while asSupplier keeps IOSupplier's default.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps a {@link UncheckedFilterReader} to implement {@link IOSupplier}.
 */
public final class a1_2 implements IOSupplier {

    public final UncheckedFilterReader a;

    public a1_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return UncheckedFilterReader.a(a);
    }

}
