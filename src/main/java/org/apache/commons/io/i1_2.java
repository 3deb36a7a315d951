package org.apache.commons.io;

import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

/**
 * Binds one UnsynchronizedByteArrayOutputStream to IOUtils.b. Each apply pairs that same buffer
 * with the ThresholdingOutputStream it is given, so all calls share the buffer and must not run
 * concurrently.
 */
public final class i1_2 implements IOFunction {

    public final UnsynchronizedByteArrayOutputStream a;

    public i1_2(UnsynchronizedByteArrayOutputStream stream) {
        this.a = stream;
    }

    /**
     * Composition overloads only forward to the function package's i0_2 helpers. The argument type
     * selects the helper.
     */
    @Override
    public IOConsumer andThen(Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    @Override
    public final Object apply(Object target) {
        // The argument must be a ThresholdingOutputStream, and other types fail with
        // ClassCastException.
        return IOUtils.b(a, (ThresholdingOutputStream) target);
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
     * The supplier forms of compose return an IOSupplier whose get feeds this function.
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
