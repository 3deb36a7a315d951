/*
 * Schedules each accepted File for deletion at JVM exit through FileUtils.forceDeleteOnExit, in
 * IOConsumer form.
 */
package org.apache.commons.io;

import java.util.function.Consumer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class q0_2 implements IOConsumer {

    @Override
    public final void accept(Object t) throws IOException {
        // The argument must be a File, or the cast throws ClassCastException; an IOException from
        // scheduling propagates.
        FileUtils.forceDeleteOnExit((File) t);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }

}
