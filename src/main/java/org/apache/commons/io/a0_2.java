/*
 * Defers the call FileUtils.q(file) until get() runs, with the File fixed at construction, so the
 * call can be handed around as an IOSupplier.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class a0_2 implements IOSupplier {

    public final File a;

    public a0_2(File file) {
        this.a = file;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.q(a);
    }

}
