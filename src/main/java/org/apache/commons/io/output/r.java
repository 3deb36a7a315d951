package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;

public final class r implements IOConsumer {
    public final char a;

    public r(char ch) {
        this.a = ch;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        FilterCollectionWriter.k(this.a, (Writer) obj);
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
