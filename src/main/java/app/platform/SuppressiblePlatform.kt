/*
 * Sends suppressed-exception attachment to Throwable.addSuppressed when the Android SDK level is
 * 19 or higher, or unknown. Otherwise it falls back to the base PlatformImplementations behaviour.
 * The level is read once by reflection, on first use of SdkVersion.
 */
package app.platform

abstract class SuppressiblePlatform : platform.PlatformImplementations() {
    private fun isSdkAtLeast(sdk: Int): Boolean {
        val current = SdkVersion.sdkInt
        // A null level (not Android, or unreadable) counts as new enough, so a plain JVM takes the
        // addSuppressed path.
        return current == null || current >= sdk
    }

    override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedException(cause, exception)
        }
    }

    // Android SDK level read by reflection; null when not running on Android or not positive.
    private object SdkVersion {
        val sdkInt: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            val value = field.get(null) ?: return@runCatching null
            if (value is Int) value else null
        }.getOrNull()?.takeIf { it > 0 }
    }
}
