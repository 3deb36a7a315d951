package app.platform

import app.compat.VersionGatedFactory
import app.random.RandomSource
import platform.SuppressionStrategy

/**
 * Picks the random source for this platform version.
 */
object RandomSourceProvider {
    private val strategy: SuppressionStrategy = VersionGatedFactory()

    fun defaultRandomSource(): RandomSource = strategy.newDecoder()
}
