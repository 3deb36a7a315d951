/*
 * Holds a File, a recursion flag and an extensions array, and passes all three in that order to
 * FileUtils.f each time get() is called.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class y_2 implements IOSupplier {

    public final File a;
    public final boolean b;
    public final String[] c;

    public y_2(File file, boolean recursive, String[] extensions) {
        this.a = file;
        this.b = recursive;
        // The array is kept by reference, not copied, so later changes made by the caller affect
        // later get() calls.
        this.c = extensions;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.f(a, b, c);
    }

}
