package org.apache.commons.io;

import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Stateless IOFunction mapping a File to FileUtils.lastModified. Any IOException it throws
 * propagates out of apply.
 */
public final class l0_2 implements IOFunction {

    /**
     * Chaining overloads forward to the function package's i0_2 helpers, chosen by argument type.
     */
    @Override
    public IOConsumer andThen(Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    @Override
    public final Object apply(Object file) throws IOException {
        // A non-File argument fails at the cast, and the long result is returned boxed.
        return FileUtils.lastModified((File) file);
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
     * Composing with a supplier yields an IOSupplier, because no input remains.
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
