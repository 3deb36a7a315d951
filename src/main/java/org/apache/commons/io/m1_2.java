/*
 * Wraps RandomAccessFile.read(byte[], int, int) on one fixed file as an IOTriFunction of buffer,
 * offset and length.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;

public final class m1_2 implements IOTriFunction {

    public final RandomAccessFile a;

    public m1_2(RandomAccessFile file) {
        this.a = file;
    }

    @Override
    public IOTriFunction andThen(IOFunction function) {
        return IOTriFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object bytes, Object offset, Object length) throws IOException {
        // Reads start at the file's current pointer, which each call moves forward. The returned
        // Integer is the count of bytes read, or -1 at end of file.
        return a.read((byte[]) bytes, ((Integer) offset).intValue(), ((Integer) length).intValue());
    }
}
