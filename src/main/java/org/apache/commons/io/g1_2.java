package org.apache.commons.io;

import j$.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.b2_2;

/**
 * Holds no state, so every get call reaches IOUtils.a afresh.
 */
public final class g1_2 implements IOSupplier {

    @Override
    public Supplier asSupplier() {
        return b2_2.a(this);
    }

    @Override
    public final Object get() {
        return IOUtils.a();
    }

}
