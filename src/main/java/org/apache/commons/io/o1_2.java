/*
 * Holds one static no-argument method whose empty body returns at once.
 */
package org.apache.commons.io;

/**
 * Does nothing.
 */
public final class o1_2 {
    public static void a() {
    }
}
