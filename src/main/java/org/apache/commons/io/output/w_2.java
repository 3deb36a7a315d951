/*
 * Appends single characters to a captured Appendable through the IOFunction interface. apply
 * unboxes its Character argument, calls append, and returns what append returns, which the
 * Appendable contract makes an Appendable. All composition methods keep the IOFunction defaults.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class w_2 implements IOFunction {
    /**
     * The target of every append. It is bound at construction, so successive apply calls add to
     * the same destination in call order.
     */
    public final Appendable a;

    public w_2(Appendable appendable) {
        this.a = appendable;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(Consumer consumer) {
        // Following with a Consumer hands the Appendable returned by append to that consumer, and
        // the chain yields nothing.
        return IOFunction.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {
        // A null argument throws NullPointerException at charValue, and a non-Character one fails
        // the cast. An IOException from append propagates.
        return this.a.append(((Character) obj).charValue());
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Function asFunction() {
        return IOFunction.super.asFunction();
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(Function function) {
        // A Function composed in front must produce a Character for this apply to accept its
        // output.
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
        // Composing with a Supplier gives an IOSupplier that appends the supplied character when
        // get is called.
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
