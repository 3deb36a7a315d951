/*
 * Stores a File and a long, and returns FileUtils.c applied to both when get() is called, so that
 * call waits until the supplier is invoked.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class e0_2 implements IOSupplier {

    public final File a;
    public final long b;

    public e0_2(File file, long size) {
        this.a = file;
        this.b = size;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.c(a, b);
    }

}
