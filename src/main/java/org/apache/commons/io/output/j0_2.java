/*
 * Adapts an UncheckedFilterWriter into an IOTriFunction. It takes a character sequence with start
 * and end positions and returns whatever the static helper i produces for the captured writer and
 * those arguments.
 */
package org.apache.commons.io.output;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

public final class j0_2 implements IOTriFunction {
    public final UncheckedFilterWriter a;

    public j0_2(UncheckedFilterWriter filterWriter) {
        this.a = filterWriter;
    }

    @Override // org.apache.commons.io.function.IOTriFunction
    public IOTriFunction andThen(IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    @Override // org.apache.commons.io.function.IOTriFunction
    public final Object apply(Object chars, Object start, Object end) {
        // The start and end values arrive as Objects and are cast to Integer. The sequence must be
        // a CharSequence.
        return UncheckedFilterWriter.i(this.a, (CharSequence) chars, (Integer) start, (Integer) end);
    }
}
