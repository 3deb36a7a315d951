/*
 * Captures a char array and hands it, with each Writer passed to accept, to the static helper
 * FilterCollectionWriter.d. The same characters can be replayed against several writers.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class m_2 implements IOConsumer {
    /**
     * This class keeps the caller's array reference and does not copy it, so later changes to the
     * array are visible on the next accept.
     */
    public final char[] a;

    public m_2(char[] chars) {
        this.a = chars;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        // The writer argument must be a Writer and is passed as the helper's last argument.
        FilterCollectionWriter.d(this.a, (Writer) obj);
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
