/*
 * Defers FileUtils.i on a File fixed at construction until get() is called, exposing it as an
 * IOSupplier.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class t0_2 implements IOSupplier {

    public final File a;

    public t0_2(File file) {
        this.a = file;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.i(a);
    }
}
