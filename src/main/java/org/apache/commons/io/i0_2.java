/*
 * Holds a source and a destination File and calls FileUtils.a with them, in that order, only when
 * get() is invoked.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class i0_2 implements IOSupplier {

    public final File a;
    public final File b;

    public i0_2(File source, File destination) {
        this.a = source;
        this.b = destination;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.a(a, b);
    }

}
