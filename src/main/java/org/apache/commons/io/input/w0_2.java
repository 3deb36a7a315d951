package org.apache.commons.io.input;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

/**
 * An IO triple function passing a char array, an offset and a length to {@code UncheckedFilterReader.i}.
 *
 */
public final class w0_2 implements IOTriFunction {

    public final UncheckedFilterReader a;

    public w0_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public IOTriFunction andThen(final IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    /**
     * The arguments are cast to char[], Integer and Integer, in order, and a wrong type fails with
     * ClassCastException. No checked exception escapes.
     */
    @Override
    public final Object apply(final Object t, final Object u, final Object v) {
        return UncheckedFilterReader.i(a, (char[]) t, (Integer) u, (Integer) v);
    }

}
