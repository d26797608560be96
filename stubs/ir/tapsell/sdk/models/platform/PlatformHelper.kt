/*
 * Stand-in for the vendor's older ad SDK's platform holder (not served): the platform the app
 * says it runs on, as it last set it.
 */
package ir.tapsell.sdk.models.platform

class PlatformHelper private constructor() {
    @Volatile
    private var name: String? = null

    val platform: String?
        get() = name

    fun setPlatform(platform: String) {
        name = platform
    }

    companion object {
        private val instance = PlatformHelper()

        @JvmStatic
        fun getInstance(): PlatformHelper = instance
    }
}
