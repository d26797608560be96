/*
 * Builds an image loader from a factory, turning any failure into null plus a debug log.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import okhttp3.OkHttpClient

internal class ImageLoaderInitializer(
        val context: Context,
        val okHttpClient: OkHttpClient
) {
    /**
     * runCatching catches any Throwable from factory, so callers can try several loaders in turn
     * and keep the first non-null one.
     */
    fun tryCreate(name: String, factory: () -> ImageLoader): ImageLoader? =
            runCatching { factory() }
                    .onSuccess {
                        Tlog.debug(LogTag.T_UTILS, "Start using $name for image loader")
                    }
                    .onFailure {
                        Tlog.debug(LogTag.T_UTILS, "Failed to initialize $name image loader")
                    }
                    .getOrNull()
}
