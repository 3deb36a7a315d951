/*
 * Wraps InputStream.read(byte[], int, int) as an IOTriFunction, so a bulk read on one fixed stream
 * can be passed as a function of buffer, offset and length.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

public final class d1_2 implements IOTriFunction {

    public final InputStream a;

    public d1_2(InputStream stream) {
        this.a = stream;
    }

    @Override
    public IOTriFunction andThen(IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object bytes, Object offset, Object length) throws IOException {
        // Offset and length must arrive as Integer objects. The Integer returned is the count of
        // bytes read, or -1 at end of stream.
        return a.read((byte[]) bytes, ((Integer) offset).intValue(), ((Integer) length).intValue());
    }
}
