/*
 * Supplies the platform random source from the JDK's per-thread generator.
 */
package app.random.jdk

import app.random.PlatformRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class JdkRandomProvider: PlatformRandomSource() {
    /**
     * The getter runs on every read, so each caller gets its own thread's generator.
     */
    override val random: Random get() {
        return ThreadLocalRandom.current()
    }
}
