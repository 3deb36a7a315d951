/*
 * Captures a CharSequence and hands it, with each Writer passed to accept, to the static helper
 * FilterCollectionWriter.i. The same sequence can be applied to several writers in turn.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class l implements IOConsumer {
    /**
     * Kept as given. This class does not copy it, so the helper sees the sequence's contents at
     * the time of each call.
     */
    public final CharSequence a;

    public l(CharSequence charSequence) {
        this.a = charSequence;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The writer argument comes last in the helper call.
        FilterCollectionWriter.i(this.a, (Writer) obj);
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
