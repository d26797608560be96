/*
 * Downloads images for ImageViews with OkHttp on an IO coroutine scope. load builds a call,
 * records it by url in a shared map, and runs loadImage in a coroutine. While a url has a recorded
 * call, further loads of it are refused, and cancel removes and cancels that call.
 */
package ir.tapsell.mediation.billboard.imageloader

import android.widget.ImageView

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders
import ir.tapsell.mediation.billboard.internal.HidePlaceholderAction
import ir.tapsell.mediation.billboard.internal.ImageLoadFailedAction
import ir.tapsell.mediation.billboard.internal.ImageLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import java.util.concurrent.ConcurrentHashMap

/** A simple way to load image with a default scope. */
internal class BasicImageLoader(val okHttpClient: OkHttpClient) : ImageLoader {
    /**
     * A failed download does not cancel the other coroutines in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Accessed from any calling thread; keys are exact url strings.
     */
    val pendingCalls: MutableMap<String, Call> = ConcurrentHashMap<String, Call>()

    override fun load(
        imageView: ImageView,
        url: String,
        success: HidePlaceholderAction?,
        error: ImageLoadFailedAction?
    ) {
        // Blank urls return without calling either callback.
        if (url.isBlank()) return
        val call = okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .tag(NoStandardHeaders::class.java, NoStandardHeaders())
                .build()
        )
        // The call is registered before the download starts, so a second load of the same url
        // finds it at once.
        if (pendingCalls.putIfAbsent(url, call) != null) {
            // The duplicate request is dropped; its ImageView and callbacks are not attached to
            // the running call.
            Tlog.warn(LogTag.T_UTILS, "A download for the provided image url was already running.")
            return
        }
        Tlog.trace(LogTag.T_UTILS, "Starting to download an image.")
        scope.launch {
            loadImage(url, call, imageView, success, error)
        }
    }

    override fun preload(url: String) {
        /*not implemented*/
    }

    fun cancel(url: String) {
        // Does nothing when no call is recorded for the url.
        pendingCalls.remove(url)?.cancel()
    }
}
