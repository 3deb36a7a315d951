package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * An IO supplier returning the result of {@code UncheckedFilterInputStream.a} for its stream.
 *
 */
public final class r0_2 implements IOSupplier {

    public final UncheckedFilterInputStream a;

    public r0_2(final UncheckedFilterInputStream stream) {
        this.a = stream;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    /**
     * Declared without a throws clause, so no checked exception escapes, and the result is
     * returned as Object without a cast.
     */
    @Override
    public final Object get() {
        return UncheckedFilterInputStream.a(a);
    }

}
