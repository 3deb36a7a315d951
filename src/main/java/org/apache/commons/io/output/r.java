package org.apache.commons.io.output;

import j$.util.function.Consumer;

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
        return org.apache.commons.io.function.y_2.a(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public Consumer asConsumer() {
        return org.apache.commons.io.function.y_2.b(this);
    }
}
