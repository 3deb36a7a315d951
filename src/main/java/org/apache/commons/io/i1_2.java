/*
 * Binds one UnsynchronizedByteArrayOutputStream at construction and turns IOUtils.b into a
 * one-argument IOFunction over a ThresholdingOutputStream. Each apply() passes the bound stream
 * first and the incoming target second. The andThen, compose and asFunction overrides only forward
 * to the IOFunction defaults, so chaining adds nothing specific to this class.
 */
package org.apache.commons.io;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

public final class i1_2 implements IOFunction {

    /**
     * The same stream instance is shared by every apply() call. Because it is unsynchronized,
     * concurrent applies on one instance share it without locking.
     */
    public final UnsynchronizedByteArrayOutputStream a;

    public i1_2(UnsynchronizedByteArrayOutputStream stream) {
        this.a = stream;
    }

    @Override
    public IOConsumer andThen(Consumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override
    public final Object apply(Object target) {
        // The target must be a ThresholdingOutputStream, or the cast throws ClassCastException
        // before IOUtils.b is called.
        return IOUtils.b(a, (ThresholdingOutputStream) target);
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
