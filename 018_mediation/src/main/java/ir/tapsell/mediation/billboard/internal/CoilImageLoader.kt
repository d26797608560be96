package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.core.view.doOnAttach
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

/**
 * Builds one Coil loader per instance, so each load uses the same decoders.
 */
internal class CoilImageLoader(context: Context) : ir.tapsell.mediation.billboard.internal.ImageLoader {

    private val imageLoader: ImageLoader

    init {
        imageLoader = ImageLoader.Builder(context).components {
            // ImageDecoder arrives in API 28 and handles animated images; older devices fall back
            // to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
    }

    override fun load(
        imageView: ImageView,
        url: String,
        success: HidePlaceholderAction?,
        failure: ImageLoadFailedAction?,
    ) {
        // Coil cancels a request whose view is not attached to a window (and runs it again on
        // attach, as a new job), so the request starts once the view is attached. The handler runs
        // once the request job ends, whether it succeeded, failed or was cancelled.
        imageView.doOnAttach {
            imageLoader.newLoadRequest(imageView, url).invokeOnCompletion(
                ImageLoadCompletionHandler(
                    success,
                    failure,
                )
            )
        }
    }

    /**
     * Preloading does nothing for this loader.
     */
    override fun preload(url: String) = Unit

    private fun ImageLoader.newLoadRequest(imageView: ImageView, url: String) =
        enqueue(ImageRequest.Builder(imageView.context).data(url).target(imageView).build()).job
}
