package app.compat

import app.random.RandomSource
import app.random.jdk.JdkRandomProvider
import throwable.compat.AndroidThrowableStrategy

open class VersionGatedFactory : AndroidThrowableStrategy() {

    override fun newDecoder(): RandomSource {
        // JdkRandomProvider is used on API 34 or later, or when the level cannot be read.
        // Otherwise the parent's decoder is used.
        return if (isSdkAtLeastOrUnknown(34)) JdkRandomProvider() else super.newDecoder()
    }

    // An unknown SDK version counts as new enough
    private fun isSdkAtLeastOrUnknown(apiLevel: Int): Boolean {
        val sdkVersion = SdkVersion.sdkInt
        return sdkVersion == null || sdkVersion >= apiLevel
    }

    private object SdkVersion {
        // Read through reflection; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            // Any Throwable, a missing class, or a non-Int value yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
