/*
 * Turns FileUtils.l into a one-argument IOFunction over a File. The two IOFileFilter values are
 * fixed when it is built, and apply() passes them, in constructor order, along with each incoming
 * File. Each andThen, compose and asFunction override only forwards to the IOFunction interface
 * default, so composition behaves as for any IOFunction.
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

public final class g0_2 implements IOFunction {

    /**
     * Passed first to FileUtils.l on every apply(), ahead of b.
     */
    public final IOFileFilter a;
    public final IOFileFilter b;

    public g0_2(IOFileFilter first, IOFileFilter second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public IOConsumer andThen(Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public final Object apply(Object file) {
        // Only a File is accepted; another argument type throws ClassCastException before
        // FileUtils.l runs.
        return FileUtils.l(a, b, (File) file);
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
