/*
 * An empty final class: no fields, methods or behavior at all.
 */
package org.apache.commons.io.input;

public final class y_2 {}
