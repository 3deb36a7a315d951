package app.random

import java.util.Random

/**
 * A [RandomSource] implementation backed by a per-thread [Random] instance.
 */
internal class ThreadLocalRandomSource : PlatformRandomSource() {

    private val randomHolder = RandomHolder()

    override val random: Random get() = randomHolder.get()

    /**
     * Each thread gets its own Random on first use, and no instance is shared between threads.
     */
    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

}
