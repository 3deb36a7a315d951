/*
 * Adapts an UncheckedBufferedReader to IOFunction over char arrays: apply casts its argument to
 * char[] and returns the result of the static UncheckedBufferedReader.m, called with the stored
 * reader and that array. Every other override just calls IOFunction's default, so chaining behaves
 * as for any IOFunction with apply as its step.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedBufferedReader} to implement {@link IOFunction} on a char array.
 */
public final class c0_2 implements IOFunction {

    public final UncheckedBufferedReader a;

    public c0_2(final UncheckedBufferedReader reader) {
        this.a = reader;
    }

    @Override
    public IOConsumer andThen(final Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public final Object apply(final Object o) {
        // A non-char[] argument throws ClassCastException at the cast, before m runs. A null
        // argument passes the cast and reaches m as null.
        return UncheckedBufferedReader.m(a, (char[]) o);
    }

    @Override
    public Function asFunction() {
        return IOFunction.super.asFunction();
    }

    @Override
    public IOFunction compose(final Function function) {
        return IOFunction.super.compose(function);
    }

    /**
     * andThen is overloaded for Consumer, IOConsumer, Function and IOFunction. A consumer argument
     * yields an IOConsumer, and a function argument yields an IOFunction, as the declared return
     * types show.
     */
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
