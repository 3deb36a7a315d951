package org.apache.commons.io;

import j$.util.function.Consumer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class q0_2 implements IOConsumer {

    @Override
    public final void accept(Object t) throws IOException {
        // Deletion is only scheduled for JVM exit, so the file may still exist after accept
        // returns.
        FileUtils.forceDeleteOnExit((File) t);
    }

    @Override
    public IOConsumer andThen(IOConsumer consumer) {
        return org.apache.commons.io.function.y_2.a(this, consumer);
    }

    @Override
    public Consumer asConsumer() {
        return org.apache.commons.io.function.y_2.b(this);
    }

}
