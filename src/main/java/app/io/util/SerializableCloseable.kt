/*
 * Abstract base for objects that are both Serializable and Closeable.
 */
package app.io.util

import java.io.Closeable
import java.io.Serializable

abstract class SerializableCloseable : Serializable, Closeable
