/*
 * Holds a File and a long, and passes both to FileUtils.p each time get() runs, with the File
 * first.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class v0_2 implements IOSupplier {

    public final File a;

    public final long b;

    public v0_2(File file, long offset) {
        this.a = file;
        this.b = offset;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.p(a, b);
    }

}
