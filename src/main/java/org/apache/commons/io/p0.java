/*
 * Waits to open the stored URL until get() is called. Each call returns a new InputStream from
 * URL.openStream, which the caller must close.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.function.IOSupplier;

public final class p0 implements IOSupplier {

    public final URL a;

    public p0(URL url) {
        this.a = url;
    }

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() throws IOException {
        // Each call opens a new connection, so calling get() twice gives two independent streams.
        return a.openStream();
    }
}
