/*
 * Declares an empty final class with no fields or methods.
 */
package org.apache.commons.io.input;

public final class f1_2 {
}
