/*
 * Routes IOExceptions to a ProxyOutputStream. accept casts its argument to IOException and passes
 * it to the captured proxy's handleIOException, so an IOConsumer of exceptions can stand in for
 * that proxy's handler.
 */
package org.apache.commons.io.output;

import java.util.function.Consumer;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class s_2 implements IOConsumer {
    /**
     * The proxy whose handler receives every exception given to this consumer.
     */
    public final ProxyOutputStream a;

    public s_2(ProxyOutputStream proxyOutputStream) {
        this.a = proxyOutputStream;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) throws IOException {
        // accept declares IOException, so anything the handler throws passes straight through to
        // the caller.
        this.a.handleIOException((IOException) obj);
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
