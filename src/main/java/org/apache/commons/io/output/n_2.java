/*
 * Captures a char array with an offset and a length, and hands them, with each Writer passed to
 * accept, to the static helper FilterCollectionWriter.j. The same slice can be applied to several
 * writers.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class n_2 implements IOConsumer {
    /**
     * The array is kept by reference with its offset and length. Neither is checked here against
     * the array's size.
     */
    public final char[] a;
    public final int b;
    public final int c;

    public n_2(char[] chars, int off, int len) {
        this.a = chars;
        this.b = off;
        this.c = len;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The captured values go first in the helper call, in the order array, offset, length, and
        // the writer goes last.
        FilterCollectionWriter.j(this.a, this.b, this.c, (Writer) obj);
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
