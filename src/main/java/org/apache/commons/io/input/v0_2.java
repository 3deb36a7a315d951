package org.apache.commons.io.input;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

/**
 * An IO supplier returning the result of {@code UncheckedFilterReader.j} for its reader.
 *
 */
public final class v0_2 implements IOSupplier {

    public final UncheckedFilterReader a;

    public v0_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    /**
     * Declared without a throws clause, so no checked exception escapes, and the result is
     * returned uncast.
     */
    @Override
    public final Object get() {
        return UncheckedFilterReader.j(a);
    }

}
