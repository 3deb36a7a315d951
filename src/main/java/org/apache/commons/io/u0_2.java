/*
 * Stores a File and an Instant, and runs FileUtils.g with both, in that order, on each get(), so
 * that call can be passed as an IOSupplier.
 */
package org.apache.commons.io;

import java.time.Instant;
import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class u0_2 implements IOSupplier {

    public final File a;
    public final Instant b;

    public u0_2(File file, Instant instant) {
        this.a = file;
        this.b = instant;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.g(a, b);
    }
}
