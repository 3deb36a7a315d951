/*
 * Defers FileUtils.r on a File fixed at construction until get() is called, exposing it as an
 * IOSupplier.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class z_2 implements IOSupplier {

    public final File a;

    public z_2(File file) {
        this.a = file;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.r(a);
    }

}
