package ir.tapsell.mediation.billboard

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * This class loads an image into the given [ImageView].
 */
class GlideImageLoader : ImageLoader2 {
    init {
        try {
            // Construction fails early, rethrowing the original error, when Glide is not on the
            // classpath.
            Class.forName("com.bumptech.glide.Glide")
        } catch (e: Throwable) {
            // The glide libarary should be added to the project
            throw e
        }
    }

    override fun preload(url: String) {
        // Do nothing.
    }

    override fun load(
        imageView: ImageView,
        url: String,
        onClear: ClearImageCallback?,
        onError: ImageErrorCallback?
    ) {
        // onClear runs once the image is ready.
        Glide.with(imageView).load(url).listener(
            GlideRequestListener(onClear, onError)
        ).into(imageView)
    }
}
