/*
 * Turns FileUtils.d into a one-argument IOFunction over a File. The two IOFileFilter values are
 * fixed at construction, and each apply() call passes them with the incoming File as the third
 * argument. Every andThen, compose and asFunction override only forwards to the IOFunction
 * interface default, so chaining works as for any IOFunction.
 */
package org.apache.commons.io;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class b0_2 implements IOFunction {

    /**
     * Passed as the first argument to FileUtils.d on every call, ahead of b.
     */
    public final IOFileFilter a;
    public final IOFileFilter b;

    public b0_2(IOFileFilter first, IOFileFilter second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public IOConsumer andThen(Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    /**
     * The argument is cast to File, so an argument of any other type fails with ClassCastException
     * before FileUtils.d is reached.
     */
    @Override
    public final Object apply(Object file) {
        return FileUtils.d(a, b, (File) file);
    }

    @Override
    public Function asFunction() {
        return IOFunction.super.asFunction();
    }

    @Override
    public IOFunction compose(Function function) {
        return IOFunction.super.compose(function);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public IOFunction compose(IOFunction function) {
        return IOFunction.super.compose(function);
    }

    @Override
    public IOFunction andThen(Function function) {
        return IOFunction.super.andThen(function);
    }

    @Override
    public IOSupplier compose(Supplier supplier) {
        return IOFunction.super.compose(supplier);
    }

    @Override
    public IOFunction andThen(IOFunction function) {
        return IOFunction.super.andThen(function);
    }

    @Override
    public IOSupplier compose(IOSupplier supplier) {
        return IOFunction.super.compose(supplier);
    }

}
