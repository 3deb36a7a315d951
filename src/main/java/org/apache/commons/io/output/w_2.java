package org.apache.commons.io.output;

import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Appends one Character to a bound Appendable. apply returns the Appendable that append returns,
 * so calls can be chained.
 */
public final class w_2 implements IOFunction {
    public final Appendable a;

    public w_2(Appendable appendable) {
        this.a = appendable;
    }

    /**
     * Every andThen and compose overload only passes this instance to a static helper of i0_2.
     * None of them touches the Appendable.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(Consumer consumer) {
        return org.apache.commons.io.function.i0_2.a(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {
        // Unboxing calls charValue, so a null argument throws NullPointerException before append
        // runs. An IOException from append reaches the caller.
        return this.a.append(((Character) obj).charValue());
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Function asFunction() {
        return org.apache.commons.io.function.i0_2.e(this);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(Function function) {
        return org.apache.commons.io.function.i0_2.f(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(IOConsumer consumer) {
        return org.apache.commons.io.function.i0_2.b(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(IOFunction function) {
        return org.apache.commons.io.function.i0_2.g(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(Function function) {
        return org.apache.commons.io.function.i0_2.c(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(Supplier supplier) {
        return org.apache.commons.io.function.i0_2.h(this, supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(IOFunction function) {
        return org.apache.commons.io.function.i0_2.d(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(IOSupplier supplier) {
        return org.apache.commons.io.function.i0_2.i(this, supplier);
    }
}
