/*
 * Turns an UncheckedFilterWriter into an IOFunction over character sequences. apply casts its
 * argument to CharSequence and returns whatever the static helper j yields for the captured writer
 * and that text. All the other methods defer to the IOFunction defaults, so the object can be
 * chained or composed like any IOFunction.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class e0_2 implements IOFunction {
    /**
     * Bound at construction and final, so every apply call and every chain built from this object
     * targets the same writer.
     */
    public final UncheckedFilterWriter a;

    public e0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(Consumer consumer) {
        // Chaining a plain Consumer gives an IOConsumer, because the function's result is handed
        // on and accept returns nothing.
        return IOFunction.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) {
        // A non-CharSequence argument fails the cast with ClassCastException before the helper is
        // reached.
        return UncheckedFilterWriter.j(this.a, (CharSequence) obj);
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
        // Composing with a Supplier gives an IOSupplier, since the input then comes from the
        // supplier rather than from a caller.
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
