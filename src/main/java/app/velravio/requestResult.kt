/*
 * Wraps a single mutable integer result value in a data class.
 */
package app.velravio

data class requestResult(
    var result: Int
)
