/*
 * Captures a String with an offset and a length, and hands them, with each Writer passed to
 * accept, to the static helper FilterCollectionWriter.g. One slice of text can be applied to
 * several writers.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class p_2 implements IOConsumer {
    /**
     * All three values are fixed at construction. No range check between offset, length and the
     * string's length happens in this class.
     */
    public final String a;
    public final int b;
    public final int c;

    public p_2(String text, int off, int len) {
        this.a = text;
        this.b = off;
        this.c = len;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The writer argument comes last. A non-Writer argument fails the cast with
        // ClassCastException.
        FilterCollectionWriter.g(this.a, this.b, this.c, (Writer) obj);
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
