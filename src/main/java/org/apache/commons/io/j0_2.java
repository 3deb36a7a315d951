/*
 * Defers FileUtils.j on a File fixed at construction until get() runs, exposing it as an
 * IOSupplier.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class j0_2 implements IOSupplier {

    public final File a;

    public j0_2(File file) {
        this.a = file;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.j(a);
    }
}
