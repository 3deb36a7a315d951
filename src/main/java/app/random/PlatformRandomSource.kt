package app.random

import java.util.Random

/**
 * Adapts [java.util.Random] generators available in the platform to [RandomSource] contract.
 */
public abstract class PlatformRandomSource : RandomSource() {

    /**
     * This is read on every call, so an implementation may return a different instance each time.
     */
    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()

}
