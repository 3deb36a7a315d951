package app.util2

import kotlin.random.Random

/**
 * Random draws of the red-envelope game.
 */
object PrizeCalculator {

    /**
     * Draws one prize score. chancePercents holds a leading 0 and then each score's chance in
     * percent, in the order of scores; a roll that lands past their sum (rounding) gives minScore.
     * The result stays within minScore..maxScore.
     */
    fun drawScore(minScore: Double, maxScore: Double, scores: List<Double>, chancePercents: List<Int>): Double {
        val roll = Random.nextInt(100)
        var cumulative = 0
        for (i in scores.indices) {
            cumulative += chancePercents.getOrElse(i + 1) { 0 }
            if (roll < cumulative) {
                return scores[i].coerceIn(minScore, maxOf(minScore, maxScore))
            }
        }
        return minScore
    }

    /** A random value from min (included) to max (excluded); min when the range is empty. */
    fun calculate(min: Number, max: Number): Double {
        val from = min.toDouble()
        val until = max.toDouble()
        return if (until > from) Random.nextDouble(from, until) else from
    }
}
