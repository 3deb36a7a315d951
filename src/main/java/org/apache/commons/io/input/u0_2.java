package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * An IO supplier returning the result of {@code UncheckedFilterInputStream.Builder.b} for its builder.
 *
 */
public final class u0_2 implements IOSupplier {

    public final UncheckedFilterInputStream.Builder a;

    public u0_2(final UncheckedFilterInputStream.Builder builder) {
        this.a = builder;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    /**
     * Declared without a throws clause, so no checked exception escapes. Builder.b receives the
     * builder held since construction.
     */
    @Override
    public final Object get() {
        return UncheckedFilterInputStream.Builder.b(a);
    }

}
