package org.apache.commons.io;

import java.time.Instant;
import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

/**
 * Defers FileUtils.o on a file and an Instant captured at construction. Neither is checked for
 * null here.
 */
public final class o0_2 implements IOSupplier {

    public final File a;
    public final Instant b;

    public o0_2(File file, Instant timestamp) {
        this.a = file;
        this.b = timestamp;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.o(a, b);
    }
}
