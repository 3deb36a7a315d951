/*
 * Data class holding one integer time value, compared by value.
 */
package app.model4

data class PlayTime(
    val time: Int
)
