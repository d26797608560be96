/*
 * Loads images into ImageViews through Glide, with a listener that routes success and failure to
 * the given actions. Preloading does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

import com.bumptech.glide.Glide

class GlideImageLoader : ImageLoader {
    init {
        // Fails construction when Glide is not on the classpath
        Class.forName("com.bumptech.glide.Glide")
    }

    override fun load(
        imageView: ImageView,
        url: String,
        successCallback: HidePlaceholderAction,
        failedAction: ImageLoadFailedAction
    ) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView)
            .load(url)
            .listener(GlideImageListener(successCallback, failedAction))
            .into(imageView)
    }

    override fun preload(url: String) {
        /*not implemented*/
    }
}
