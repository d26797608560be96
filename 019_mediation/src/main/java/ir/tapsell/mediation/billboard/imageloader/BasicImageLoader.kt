/*
 * Starts image downloads in a background IO coroutine scope and lets callers cancel them by url
 * through a map of OkHttp calls. load ignores blank urls and urls already in that map, then
 * launches download with the view and both callbacks.
 */
package ir.tapsell.mediation.billboard.imageloader

import android.widget.ImageView
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ClearImageCallback
import ir.tapsell.mediation.billboard.ImageErrorCallback
import ir.tapsell.mediation.billboard.ImageLoader2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient

class BasicImageLoader(private val okHttpClient: OkHttpClient) : ImageLoader2 {

    /**
     * SupervisorJob stops one failed download from cancelling the other downloads launched in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Keyed by url, so there is at most one tracked call per url.
     */
    private val activeCalls = mutableMapOf<String, Call>()

    override fun load(imageView: ImageView, url: String, clearImageCallback: ClearImageCallback?, imageErrorCallback: ImageErrorCallback?) {
        if (url.isBlank()) {
            return
        }

        if (activeCalls.containsKey(url)) {
            Tlog.warn(LogTag.T_UTILS_4, "A download for the provided image url was already running.")
            return
        }

        Tlog.trace(LogTag.T_UTILS_4, "Starting to download an image.")
        // Returns at once; the download runs on an IO thread, not on the caller's thread.
        scope.launch { download(okHttpClient, url, imageView, clearImageCallback, imageErrorCallback) }
    }

    override fun cancel(url: String) {
        // Cancels the tracked call if there is one, then drops the url so a later load for it is
        // accepted; an unknown url does nothing.
        activeCalls[url]?.cancel()
        activeCalls.remove(url)
    }

}
