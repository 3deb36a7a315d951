/*
 * Captures an int character value and hands it, with each Writer passed to accept, to the static
 * helper FilterCollectionWriter.f. The same value is written once per accept call.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class q_2 implements IOConsumer {
    /**
     * Stored as an int rather than a char, so it keeps whatever value the constructor received.
     */
    public final int a;

    public q_2(int ch) {
        this.a = ch;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // Every accept call reuses the captured value. Only the target writer changes.
        FilterCollectionWriter.f(this.a, (Writer) obj);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public IOConsumer andThen(IOConsumer consumer) {
        return IOConsumer.super.andThen(consumer);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public Consumer asConsumer() {
        return IOConsumer.super.asConsumer();
    }
}
