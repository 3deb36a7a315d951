package platform

import app.random.RandomSource
import app.random.ThreadLocalRandomSource

/**
 * What differs between platform versions: how one exception is recorded as suppressed by another,
 * and which source of random numbers to use. Subclasses take the newer ways where the platform
 * has them.
 */
open class SuppressionStrategy {

    /** Records exception as suppressed by cause where Throwable.addSuppressed exists. */
    open fun suppress(cause: Throwable, exception: Throwable) {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        } catch (ignored: Exception) {
        }
    }

    /** A source that keeps one java.util.Random per thread. */
    open fun newDecoder(): RandomSource = ThreadLocalRandomSource()
}
