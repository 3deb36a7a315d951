/*
 * Declares a final class with no members, so it carries no behavior.
 */
package org.apache.commons.io.input;

public final class x_2 {}
