/*
 * Adapts Coil to ImageLoader2 through one Coil loader built per instance. load enqueues a request
 * that puts the URL's image into the ImageView. When the request job completes, load calls
 * clearCallback if the job has no failure cause, or errorCallback with that cause otherwise.
 * preload has no effect.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

internal class CoilImageLoader(context: Context) : ImageLoader2 {

    private val imageLoader = ImageLoader.Builder(context)
        .components {
            // API 28 and above decode animated images with the platform ImageDecoder, while older
            // versions use Coil's GIF decoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    override fun load(
        imageView: ImageView,
        url: String,
        clearCallback: ClearImageCallback?,
        errorCallback: ImageErrorCallback?,
    ) {
        imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
        ).job.invokeOnCompletion {
            if (it == null) {
                clearCallback?.invoke()
            } else {
                errorCallback?.invoke(it)
            }
        }
    }

    // Does nothing for this loader.
    override fun preload(url: String) {
    }
}
