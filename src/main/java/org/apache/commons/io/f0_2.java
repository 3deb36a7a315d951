/*
 * Defers FileUtils.h on a File fixed at construction until get() is called, exposing that call as
 * an IOSupplier.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class f0_2 implements IOSupplier {

    public final File a;

    public f0_2(File file) {
        this.a = file;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.h(a);
    }
}
