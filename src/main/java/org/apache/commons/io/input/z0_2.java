/*
 * Binds one UncheckedFilterReader to the static l and exposes it as a raw IOFunction taking a char
 * array. The andThen and compose overloads cover plain and IO forms of Consumer, Function and
 * Supplier; each forwards to the IOFunction default of the same signature, so composition behaves
 * as the interface defines.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * An IO function passing a char array to {@code UncheckedFilterReader.l}.
 *
 */
public final class z0_2 implements IOFunction {

    /**
     * Set once by the constructor; every apply call targets this reader.
     */
    public final UncheckedFilterReader a;

    public z0_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public IOConsumer andThen(final Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    /**
     * The argument must be a char[] or null; a String or a CharBuffer fails the cast with
     * ClassCastException before l runs.
     */
    @Override
    public final Object apply(final Object t) {
        return UncheckedFilterReader.l(a, (char[]) t);
    }

    @Override
    public Function asFunction() {
        return IOFunction.super.asFunction();
    }

    @Override
    public IOFunction compose(final Function function) {
        return IOFunction.super.compose(function);
    }

    @Override
    public IOConsumer andThen(final IOConsumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public IOFunction compose(final IOFunction function) {
        return IOFunction.super.compose(function);
    }

    @Override
    public IOFunction andThen(final Function function) {
        return IOFunction.super.andThen(function);
    }

    @Override
    public IOSupplier compose(final Supplier supplier) {
        return IOFunction.super.compose(supplier);
    }

    @Override
    public IOFunction andThen(final IOFunction function) {
        return IOFunction.super.andThen(function);
    }

    @Override
    public IOSupplier compose(final IOSupplier supplier) {
        return IOFunction.super.compose(supplier);
    }

}
