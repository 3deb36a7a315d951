package org.apache.commons.io.input;

import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * An IO function passing a char array to {@code UncheckedFilterReader.l}.
 *
 */
public final class z0_2 implements IOFunction {

    public final UncheckedFilterReader a;

    public z0_2(final UncheckedFilterReader reader) {
        this.a = reader;
    }

    /**
     * The andThen and compose overloads differ only in parameter type, so the argument's static
     * type picks which i0_2 helper runs. Each one passes this first.
     */
    @Override
    public IOConsumer andThen(final Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    /**
     * A null argument passes the char[] cast, and any other type fails with ClassCastException. No
     * checked exception escapes, as apply declares none.
     */
    @Override
    public final Object apply(final Object t) {
        return UncheckedFilterReader.l(a, (char[]) t);
    }

    @Override
    public Function asFunction() {
        return org.apache.commons.io.function.i0_2.e(this);
    }

    @Override
    public IOFunction compose(final Function function) {
        return org.apache.commons.io.function.i0_2.f(this, function);
    }

    @Override
    public IOConsumer andThen(final IOConsumer consumer) {
        return org.apache.commons.io.function.i0_2.b(this, consumer);
    }

    @Override
    public IOFunction compose(final IOFunction function) {
        return org.apache.commons.io.function.i0_2.g(this, function);
    }

    @Override
    public IOFunction andThen(final Function function) {
        return org.apache.commons.io.function.i0_2.c(this, function);
    }

    @Override
    public IOSupplier compose(final Supplier supplier) {
        return org.apache.commons.io.function.i0_2.h(this, supplier);
    }

    @Override
    public IOFunction andThen(final IOFunction function) {
        return org.apache.commons.io.function.i0_2.d(this, function);
    }

    @Override
    public IOSupplier compose(final IOSupplier supplier) {
        return org.apache.commons.io.function.i0_2.i(this, supplier);
    }

}
