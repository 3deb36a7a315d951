package org.apache.commons.io;

import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Wraps FileUtils.l with two filters fixed at construction as an IOFunction applied once per File.
 */
public final class g0_2 implements IOFunction {

    public final IOFileFilter a;
    public final IOFileFilter b;

    public g0_2(IOFileFilter first, IOFileFilter second) {
        this.a = first;
        this.b = second;
    }

    /**
     * All chaining overloads forward to the helpers in the function package's i0_2. This class
     * keeps no chaining logic of its own.
     */
    @Override
    public IOConsumer andThen(Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    @Override
    public final Object apply(Object file) {
        // A non-File argument fails at the cast with ClassCastException, and null passes through
        // to FileUtils.l.
        return FileUtils.l(a, b, (File) file);
    }

    @Override
    public Function asFunction() {
        return org.apache.commons.io.function.i0_2.e(this);
    }

    @Override
    public IOFunction compose(Function function) {
        return org.apache.commons.io.function.i0_2.f(this, function);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return org.apache.commons.io.function.i0_2.b(this, consumer);
    }

    @Override
    public IOFunction compose(IOFunction function) {
        return org.apache.commons.io.function.i0_2.g(this, function);
    }

    @Override
    public IOFunction andThen(Function function) {
        return org.apache.commons.io.function.i0_2.c(this, function);
    }

    /**
     * Composing with a supplier form returns an IOSupplier, since the chain then takes no input.
     */
    @Override
    public IOSupplier compose(Supplier supplier) {
        return org.apache.commons.io.function.i0_2.h(this, supplier);
    }

    @Override
    public IOFunction andThen(IOFunction function) {
        return org.apache.commons.io.function.i0_2.d(this, function);
    }

    @Override
    public IOSupplier compose(IOSupplier supplier) {
        return org.apache.commons.io.function.i0_2.i(this, supplier);
    }

}
