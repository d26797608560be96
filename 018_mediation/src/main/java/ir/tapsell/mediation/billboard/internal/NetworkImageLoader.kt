/*
 * Downloads images over HTTP and shows them in an ImageView. Bytes that parse as a GIF are shown
 * as an animated GIF, and all other bytes as a bitmap. load starts a coroutine on the IO
 * dispatcher that runs the call through CallExecutor, reads the bytes and decodes them. It then
 * switches to Main to set the view and fire the callbacks. activeCalls, keyed by url, links load
 * with cancel and allows one download per url at a time.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable

class NetworkImageLoader(private val okHttpClient: OkHttpClient) : ImageLoader2 {

    /**
     * SupervisorJob keeps one failed download from cancelling the other coroutines in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val activeCalls = ConcurrentHashMap<String, Call>()

    override fun load(
        imageView: ImageView,
        url: String,
        onSuccess: ImageLoadSuccessAction?,
        onError: ImageLoadFailureAction?
    ) {
        // A blank url returns silently, and neither callback runs.
        if (url.isBlank()) return
        val request = Request.Builder()
            .url(url)
            .tag(NoStandardHeaders::class.java, NoStandardHeaders())
            .build()
        val call = okHttpClient.newCall(request)
        // A url that is already downloading is dropped rather than queued, so this caller gets no
        // callback.
        // Registered so cancel(url) can reach the call. It is removed on both the failure and
        // success paths.
        if (activeCalls.putIfAbsent(url, call) != null) {
            Tlog.warn(LogTag.T_UTILS, "A download for the provided image url was already running.")
            return
        }
        Tlog.trace(LogTag.T_UTILS, "Starting to download an image.")
        scope.launch {
            val responseBody = CallExecutor.execute(call).getOrElse { t ->
                Tlog.error(LogTag.T_UTILS, "Unable to fetch image from network.", t, "Url" to url)
                withContext(Dispatchers.Main) {
                    onError?.invoke(t)
                }
                // The url is removed only after onError returns, so a retry for the same url made
                // inside that callback is still dropped.
                activeCalls.remove(url)
                return@launch
            }
            Tlog.trace(LogTag.T_UTILS, "Image loaded from network successfully.", "Url" to url)
            val bytes = runCatching { responseBody.bytes() }.getOrElse { t ->
                Tlog.error(LogTag.T_UTILS, "Unable to read image from network.", t, "Url" to url)
                withContext(Dispatchers.Main) {
                    onError?.invoke(t)
                }
                activeCalls.remove(url)
                return@launch
            }
            // Bytes that are not a GIF are decoded as a static bitmap
            val gifDrawable = runCatching { GifDrawable(bytes) }.getOrNull()
            if (gifDrawable == null) {
                // decodeStream returns null for bytes it cannot decode. In that case the view is
                // cleared and onSuccess still runs.
                val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
                withContext(Dispatchers.Main) {
                    imageView.setImageBitmap(bitmap)
                    onSuccess?.invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    imageView.setImageDrawable(gifDrawable)
                    onSuccess?.invoke()
                }
            }
            activeCalls.remove(url)
        }
    }

    override fun cancel(url: String) {
        // Cancelling makes the blocked execute throw, so the coroutine takes the error path and
        // calls onError with that exception.
        activeCalls[url]?.cancel()
        activeCalls.remove(url)
    }

}
