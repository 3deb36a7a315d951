/*
 * Stateless IOConsumer that closes the Writer passed to accept, letting a close step be applied
 * uniformly wherever an IOConsumer of writers is expected.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

/**
 * Having no fields, one instance can be reused for any number of writers. Any IOException from
 * close propagates to the caller.
 */
public final class j_2 implements IOConsumer {
    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) throws IOException {
        ((Writer) obj).close();
    }

    /**
     * Chaining defers to the IOConsumer default, so the next consumer runs after close returns.
     */
    @Override // org.apache.commons.io.function.IOConsumer
    public IOConsumer andThen(IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }
}
