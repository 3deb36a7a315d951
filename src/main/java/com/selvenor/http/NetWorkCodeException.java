package com.selvenor.http;

/**
 * What a request failed with, as the rx helpers of this package hand it to their listeners: every
 * error is wrapped once in a ResponseThrowable that keeps it as its cause.
 */
public class NetWorkCodeException {

    public static ResponseThrowable getResponseThrowable(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        return new ResponseThrowable(e.getMessage(), e);
    }

    /** The error for work that failed on this device rather than on the network. */
    public static ResponseThrowable getLocalThrowable() {
        return new ResponseThrowable("Local processing failed", null);
    }

    public static class ResponseThrowable extends Exception {
        public ResponseThrowable(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
