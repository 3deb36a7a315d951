/*
 * Turns an UncheckedFilterWriter into an IOFunction over single characters. apply casts its
 * argument to Character and returns the result of the static helper k for the captured writer and
 * that character. All composition methods defer to the IOFunction defaults, so chaining works as
 * the interface defines it.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class f0_2 implements IOFunction {
    /**
     * Set once by the constructor. Each apply call and each function composed from this one uses
     * this same writer.
     */
    public final UncheckedFilterWriter a;

    public f0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(Consumer consumer) {
        // Following with a Consumer drops the returned value from the caller's view and yields an
        // IOConsumer.
        return IOFunction.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) {
        // A boxed Character is expected here. A String of length one, for example, fails the cast
        // with ClassCastException.
        return UncheckedFilterWriter.k(this.a, (Character) obj);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Function asFunction() {
        return IOFunction.super.asFunction();
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(Function function) {
        return IOFunction.super.compose(function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(IOConsumer consumer) {
        return IOFunction.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(IOFunction function) {
        return IOFunction.super.compose(function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(Function function) {
        return IOFunction.super.andThen(function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(Supplier supplier) {
        // With a Supplier in front, the result is an IOSupplier whose value comes from applying
        // this function to the supplied character.
        return IOFunction.super.compose(supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(IOFunction function) {
        return IOFunction.super.andThen(function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(IOSupplier supplier) {
        return IOFunction.super.compose(supplier);
    }
}
