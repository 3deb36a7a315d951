/*
 * Holds a first flag and an over count, defaulting to false and zero.
 */
package app.velravio

data class resuleRespone(
    val first: Boolean = false,
    val over: Int = 0
)
