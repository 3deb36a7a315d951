/*
 * Attaches a suppressed exception to its cause. It uses Throwable.addSuppressed on API 19 and
 * above, and otherwise falls back to the base strategy. The API level is read reflectively once,
 * and an unknown level counts as new enough.
 */
package throwable.compat

import platform.SuppressionStrategy

open class AndroidThrowableStrategy : SuppressionStrategy() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isApiAtLeast(KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    private fun isApiAtLeast(apiLevel: Int): Boolean {
        // A null SDK level skips the check, so the method returns true.
        BuildVersion.SDK_INT?.let {
            if (it < apiLevel) {
                return false
            }
        }
        return true
    }

    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
    private object BuildVersion {
        val SDK_INT: Int? = try {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (ignored: Throwable) {
            null
        }

    }

    companion object {
        const val KITKAT = 19
    }
}
