/*
 * Adapts an UncheckedFilterReader to IOFunction over Long values: apply casts its argument to Long
 * and returns what the static UncheckedFilterReader.k gives for the stored reader and that value.
 * The compose and andThen overloads, along with asFunction, all defer to IOFunction's defaults, so
 * each composed function still routes its input through k.
 */
package org.apache.commons.io.input;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps an {@link UncheckedFilterReader} to implement {@link IOFunction} on a {@link Long}.
 */
public final class d1_2 implements IOFunction {

    public final UncheckedFilterReader a;

    public d1_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    @Override
    public IOConsumer andThen(final Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public final Object apply(final Object o) {
        // Boxed types are not widened, so passing Integer 5 instead of 5L throws
        // ClassCastException here. A null argument survives the cast and reaches k as null.
        return UncheckedFilterReader.k(a, (Long) o);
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
     * The IOConsumer overload returns an IOConsumer, while the function overloads of andThen
     * return an IOFunction, matching the declared types.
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
