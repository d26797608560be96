package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

/**
 * Builds one Coil loader per instance, so each load uses the same decoders.
 */
internal class CoilImageLoader(context: Context) : ImageLoader2 {

    private val imageLoader: ImageLoader

    init {
        imageLoader = ImageLoader.Builder(context).components {
            // ImageDecoder arrives in API 28 and handles animated images; older devices fall back
            // to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
    }

    override fun load(
        imageView: ImageView,
        url: String,
        success: ImageLoadSuccessCallback?,
        failure: ImageLoadFailureCallback?,
    ) {
        // The handler runs once the request job ends, whether it succeeded, failed or was
        // cancelled.
        imageLoader.newLoadRequest(imageView, url).invokeOnCompletion(
            ImageLoadCompletionHandler(
                success,
                failure,
            )
        )
    }

    /**
     * Preloading does nothing for this loader.
     */
    override fun preload(url: String) = Unit

    private fun ImageLoader.newLoadRequest(imageView: ImageView, url: String) =
        enqueue(ImageRequest.Builder(imageView.context).data(url).target(imageView).build()).job
}
