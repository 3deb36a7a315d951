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
 * Adapts FileUtils.d, with two filters fixed at construction, to IOFunction so that it can run
 * once per File.
 */
public final class b0_2 implements IOFunction {

    public final IOFileFilter a;
    public final IOFileFilter b;

    public b0_2(IOFileFilter first, IOFileFilter second) {
        this.a = first;
        this.b = second;
    }

    /**
     * Every andThen and compose overload only forwards to a helper in the function package's i0_2,
     * not the i0_2 in this package. The argument type decides which helper is used.
     */
    @Override
    public IOConsumer andThen(Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    @Override
    public final Object apply(Object file) {
        // The argument is cast to File, so any other type fails with ClassCastException before
        // FileUtils.d runs. A null passes the cast.
        return FileUtils.d(a, b, (File) file);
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
     * Composing with a Supplier or an IOSupplier yields an IOSupplier, because the combined call
     * takes no argument.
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
