package org.apache.commons.io.input;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

/**
 * An IO triple function passing a byte array, an offset and a length to {@code UncheckedFilterInputStream.j}.
 *
 */
public final class p0 implements IOTriFunction {

    public final UncheckedFilterInputStream a;

    public p0(final UncheckedFilterInputStream stream) {
        this.a = stream;
    }

    @Override
    public IOTriFunction andThen(final IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    /**
     * The arguments are cast to byte[], Integer and Integer, in that order, and a wrong type fails
     * with ClassCastException. No checked exception escapes.
     */
    @Override
    public final Object apply(final Object t, final Object u, final Object v) {
        return UncheckedFilterInputStream.j(a, (byte[]) t, (Integer) u, (Integer) v);
    }

}
