package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView
import com.bumptech.glide.Glide

internal class GlideImageLoader : ImageLoader2 {

    init {
        // fails right away when Glide is not on the classpath
        Class.forName("com.bumptech.glide.Glide")
    }

    override fun load(
        imageView: ImageView,
        url: String,
        onSuccess: ImageLoadSuccessAction?,
        onFailure: ImageLoadFailureAction?
    ) {
        // The request is bound to the view's lifecycle; the listener only observes the result.
        Glide.with(imageView).load(url).listener(GlideImageListener(onSuccess, onFailure)).into(imageView)
    }

    override fun cancel(url: String) {
        // a NoOp
    }

}
