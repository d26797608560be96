package ir.tapsell.mediation.billboard.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders
import ir.tapsell.mediation.billboard.internal.CallExecutor
import ir.tapsell.mediation.billboard.internal.HidePlaceholderAction
import ir.tapsell.mediation.billboard.internal.ImageLoadFailedAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable

/**
 * Fetches the url and shows it in imageView, as a GIF when possible and otherwise as a bitmap;
 * callbacks run on the main thread.
 */
internal suspend fun BasicImageLoader.loadImage(
    url: String,
    imageView: ImageView,
    onSuccess: HidePlaceholderAction?,
    onError: ImageLoadFailedAction?,
) {

    val request =
        Request.Builder()
            .url(url)
            .tag(NoStandardHeaders::class.java, NoStandardHeaders())
            .build()
    val call = okHttpClient.newCall(request)
    // Keyed by url, so a second load of the same url replaces the earlier entry.
    pendingCalls[url] = call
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

    // Cannot throw here, since the failure case has already returned.
    val response = result.getOrThrow()
    Tlog.trace(
        LogTag.T_UTILS,
        "Image loaded from network successfully.",
        "Url" to url,
    )
    // The whole body is read into memory so the same bytes can be tried as a GIF and then as a
    // bitmap.
    val responseBody = response.bytes()

    // Try the bytes as a GIF first; fall back to a plain bitmap
    val gifDrawable =
        try {
            GifDrawable(responseBody)
        } catch (e: Throwable) {
            null
        }

    if (gifDrawable == null) {
        val bitmap = BitmapFactory.decodeStream(responseBody.inputStream())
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
    pendingCalls.remove(url)
}
