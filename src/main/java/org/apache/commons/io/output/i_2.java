/*
 * Captures a character sequence and two bounds and replays them against whatever Writer is passed
 * to accept, through the static helper FilterCollectionWriter.e. The same slice can be applied to
 * many writers, one per call.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class i_2 implements IOConsumer {
    /**
     * The sequence and its two bounds are fixed at construction and reused unchanged on every
     * accept call.
     */
    public final CharSequence a;
    public final int b;
    public final int c;

    public i_2(CharSequence charSequence, int start, int end) {
        this.a = charSequence;
        this.b = start;
        this.c = end;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The argument must be a Writer. The captured values go first in the helper call and the
        // writer goes last.
        FilterCollectionWriter.e(this.a, this.b, this.c, (Writer) obj);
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
