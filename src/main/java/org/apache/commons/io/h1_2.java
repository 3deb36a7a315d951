/*
 * Passes each accepted ThresholdingOutputStream to IOUtils.c, so that call can be used as an
 * IOConsumer in a chain or as a plain Consumer.
 */
package org.apache.commons.io;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class h1_2 implements IOConsumer {

    @Override
    public final void accept(Object output) {
        // The argument must be a ThresholdingOutputStream, or the cast throws ClassCastException.
        IOUtils.c((ThresholdingOutputStream) output);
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
