/*
 * Holds a File, a recursion flag and an extensions array, and passes all three in that order to
 * FileUtils.m each time get() is called.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class d0_2 implements IOSupplier {

    public final File a;
    public final boolean b;
    public final String[] c;

    public d0_2(File file, boolean recursive, String[] extensions) {
        this.a = file;
        this.b = recursive;
        // The array reference is stored without copying, so changes the caller later makes to it
        // are seen by get().
        this.c = extensions;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.m(a, b, c);
    }

}
