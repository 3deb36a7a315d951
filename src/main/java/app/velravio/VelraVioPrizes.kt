/*
 * Describes one prize by its id, a chance value and a score.
 */
package app.velravio

data class VelraVioPrizes(
    val id: Int,
    val chance: Double,
    val score: Int
)
