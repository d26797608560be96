/*
 * Loads an image from a URL into an ImageView by launching the download on a background IO
 * coroutine, reporting through the optional success and error listeners. Blank URLs are ignored,
 * and a URL already tracked in the running calls is refused with a warning. cancel stops the
 * tracked OkHttp call for a URL and drops its entry.
 */
package ir.tapsell.mediation.billboard.imageloader

import android.widget.ImageView

import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ImageErrorListener
import ir.tapsell.mediation.billboard.ImageLoader
import ir.tapsell.mediation.billboard.ImageSuccessListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.OkHttpClient

class BasicImageLoader(private val okHttpClient: OkHttpClient) : ImageLoader {
    /**
     * SupervisorJob keeps one failing download from cancelling the scope and every other download
     * launched in it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val runningDownloads: MutableMap<String, Call> = mutableMapOf()

    override fun load(
        imageView: ImageView,
        url: String,
        successListener: ImageSuccessListener?,
        errorListener: ImageErrorListener?
    ) {
        if (url.isBlank()) {
            return
        }

        if (runningDownloads.containsKey(url)) {
            Tlog.warn(
                LogTag.T_UTILS,
                "A download for the provided image url was already running."
            )
            return
        }

        Tlog.trace(LogTag.T_UTILS, "Starting to download an image.")
        scope.launch {
            downloadImage(okHttpClient, url, imageView, successListener, errorListener)
        }
    }

    override fun cancel(url: String) {
        runningDownloads[url]?.cancel()
        runningDownloads.remove(url)
    }
}
