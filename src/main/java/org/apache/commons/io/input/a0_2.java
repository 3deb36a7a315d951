/*
 * Adapts a SequenceReader to IOSupplier: get() passes the stored reader to the static
 * SequenceReader.a and returns that call's result as is.
 */
package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps a {@link SequenceReader} to implement {@link IOSupplier}.
 */
public final class a0_2 implements IOSupplier {

    public final SequenceReader a;

    public a0_2(final SequenceReader reader) {
        this.a = reader;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return SequenceReader.a(a);
    }

}
