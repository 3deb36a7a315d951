/*
 * Exposes FileUtils.k as a two-argument IOBiFunction taking a Path and an IOException, so it can
 * be passed as a function value.
 */
package org.apache.commons.io;

import java.util.function.BiFunction;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOFunction;

public final class k0_2 implements IOBiFunction {

    @Override
    public IOBiFunction andThen(IOFunction function) {
        return IOBiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object path, Object exception) {
        // Both casts run before the call; a non-Path first argument or a non-IOException second
        // argument throws ClassCastException.
        return FileUtils.k((Path) path, (IOException) exception);
    }

    @Override
    public BiFunction asBiFunction() {
        return IOBiFunction.super.asBiFunction();
    }

}
