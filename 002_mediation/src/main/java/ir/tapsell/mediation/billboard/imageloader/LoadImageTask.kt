/*
 * Downloads an image through a prepared network call, decodes it and shows it in an ImageView, as
 * an extension of BasicImageLoader. The call's Result is checked first, then the response bytes
 * are decoded as a GIF or, failing that, as a bitmap. View updates and callbacks run on the main
 * dispatcher, while downloading and decoding stay on the caller's context. Each shown exit removes
 * the url from pendingCalls.
 */
package ir.tapsell.mediation.billboard.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.internal.CallExecutor
import ir.tapsell.mediation.billboard.internal.HidePlaceholderAction
import ir.tapsell.mediation.billboard.internal.ImageLoadFailedAction
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.Call
import pl.droidsonroids.gif.GifDrawable

internal suspend fun BasicImageLoader.loadImage(
    url: String,
    call: Call,
    imageView: ImageView,
    onSuccess: HidePlaceholderAction?,
    onError: ImageLoadFailedAction?,
) {

    val result = CallExecutor.execute(call)
    val networkError = result.exceptionOrNull()

    if (networkError != null) {
        Tlog.error(
            LogTag.T_UTILS,
            "Unable to fetch image from network.",
            networkError,
            "Url" to url,
        )
        withContext(Dispatchers.Main) { onError?.invoke(networkError) }
        pendingCalls.remove(url)
        return
    }

    // getOrThrow cannot throw here, because the failure case already returned above.
    val response = result.getOrThrow()
    Tlog.trace(
        LogTag.T_UTILS,
        "Image loaded from network successfully.",
        "Url" to url,
    )
    val responseBody =
        try {
            // A read failure is handled like a network failure: it is logged, onError runs and the
            // url is cleared.
            response.bytes()
        } catch (e: IOException) {
            Tlog.error(
                LogTag.T_UTILS,
                "Unable to fetch image from network.",
                e,
                "Url" to url,
            )
            withContext(Dispatchers.Main) { onError?.invoke(e) }
            pendingCalls.remove(url)
            return
        }

    // Try the bytes as a GIF first; fall back to a plain bitmap
    val gifDrawable =
        try {
            GifDrawable(responseBody)
        } catch (e: Throwable) {
            // Any Throwable, not only a format error, sends the bytes on to the bitmap decoder.
            null
        }

    if (gifDrawable == null) {
        val bitmap = BitmapFactory.decodeStream(responseBody.inputStream())
        withContext(Dispatchers.Main) {
            // decodeStream gives null for bytes it cannot decode, and that becomes an
            // IllegalStateException passed to onError.
            if (bitmap == null) {
                onError?.invoke(IllegalStateException("Unable to decode image."))
            } else {
                imageView.setImageBitmap(bitmap)
                onSuccess?.invoke()
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            imageView.setImageDrawable(gifDrawable)
            onSuccess?.invoke()
        }
    }
    pendingCalls.remove(url)
}
