/*
 * Stores a File and a ChronoZonedDateTime, and evaluates FileUtils.e on them each time get() is
 * called, so that call can be passed as an IOSupplier.
 */
package org.apache.commons.io;

import java.time.chrono.ChronoZonedDateTime;
import java.util.function.Supplier;

import java.io.File;

import org.apache.commons.io.function.IOSupplier;

public final class s0_2 implements IOSupplier {

    public final File a;

    public final ChronoZonedDateTime b;

    public s0_2(File file, ChronoZonedDateTime dateTime) {
        this.a = file;
        this.b = dateTime;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return FileUtils.e(a, b);
    }
}
