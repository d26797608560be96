/*
 * Carries the context and OkHttpClient that candidate loaders need. createLoader tries to build
 * one loader without letting a failure escape.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import okhttp3.OkHttpClient

internal class ImageLoaderFactory(
    val context: Context,
    val okHttpClient: OkHttpClient,
) {

    companion object {

        fun createLoader(
            name: String,
            create: () -> ImageLoader2,
        ): ImageLoader2? {
            // runCatching catches any Throwable from create, so a loader that fails to build
            // yields null after a debug log instead of crashing the caller.
            return runCatching {
                create()
            }.onSuccess {
                Tlog.debug(LogTag.T_UTILS, "Start using $name for image loader")
            }.onFailure {
                Tlog.debug(LogTag.T_UTILS, "Failed to initialize $name image loader")
            }.getOrNull()
        }
    }
}
