/*
 * Captures a String and writes it, through the static helper FilterCollectionWriter.a, to each
 * Writer passed to accept. A fixed piece of text can then be fanned out over several writers.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class k_2 implements IOConsumer {
    /**
     * Held by reference from the constructor. The same text is used for every writer this consumer
     * receives.
     */
    public final String a;

    public k_2(String text) {
        this.a = text;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The accept argument must be a Writer, or the cast throws ClassCastException.
        FilterCollectionWriter.a(this.a, (Writer) obj);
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
