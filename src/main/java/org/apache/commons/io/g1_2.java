/*
 * Puts the no-argument call IOUtils.a behind get(), as an IOSupplier that holds no state of its
 * own.
 */
package org.apache.commons.io;

import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;

public final class g1_2 implements IOSupplier {

    @Override
    public Supplier asSupplier() {
        return IOSupplier.super.asSupplier();
    }

    @Override
    public final Object get() {
        return IOUtils.a();
    }

}
