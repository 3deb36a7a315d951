package org.apache.commons.io.input;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IOTriFunction} on a char array and two {@link Integer}s.
 */
public final class g0_2 implements IOTriFunction {

    public final UncheckedBufferedReader a;

    public g0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    /**
     * The function is applied after this one, through f2_2.
     */
    @Override
    public IOTriFunction andThen(final IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    /**
     * Arguments are cast in order: char array, then two Integers. Any wrong type fails before the
     * reader is used.
     */
    @Override
    public final Object apply(final Object o, final Object o1, final Object o2) {
        return UncheckedBufferedReader.l(a, (char[]) o, (Integer) o1, (Integer) o2);
    }

}
