package app.random

import app.platform.RandomSourceProvider
import java.io.Serializable

/**
 * Represents a source or provider of random data.
 */
public abstract class RandomSource {

    /**
     * Returns the next random value provided by this source.
     */
    public abstract fun nextInt(): Int

    /**
     * Default [RandomSource] implementation that delegates to the platform-provided source.
     */
    public companion object : RandomSource(), Serializable {

        /**
         * Resolved once when the companion initialises, and every nextInt call delegates to it.
         */
        private val defaultSource: RandomSource = RandomSourceProvider.defaultRandomSource()

        override fun nextInt(): Int = defaultSource.nextInt()

        /**
         * Serializes as a stateless marker instead of the delegate source.
         */
        private fun writeReplace(): Any = SerializedForm

        private object SerializedForm : Serializable {
            private const val serialVersionUID: Long = 0
            /**
             * Deserializing returns the existing companion, so it stays a singleton.
             */
            private fun readResolve(): Any = RandomSource
        }

    }

}
