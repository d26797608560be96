/*
 * Tries to build one image loader and logs whether it started, without letting a missing or broken
 * library throw.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import okhttp3.OkHttpClient

internal class ImageLoaderFactory(
    val context: Context,
    okHttpClient: OkHttpClient
) {
    companion object {
        // Returns null when the loader's library is missing or fails to start
        fun create(name: String, creator: () -> ImageLoader): ImageLoader? {
            // `runCatching` catches any `Throwable`, so a `NoClassDefFoundError` from an absent
            // library also becomes a failed result.
            val result = runCatching {
                creator()
            }
            when {
                result.isSuccess -> {
                    Tlog.debug(LogTag.T_UTILS, "Start using $name for image loader")
                }
                result.isFailure -> {
                    Tlog.debug(LogTag.T_UTILS, "Failed to initialize $name image loader")
                }
            }
            return result.getOrNull()
        }
    }
}
