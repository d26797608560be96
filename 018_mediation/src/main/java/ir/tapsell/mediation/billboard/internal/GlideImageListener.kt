/*
 * Adapts Glide's request callbacks to the optional success and failure actions it is given, so
 * callers learn the outcome of an image load without implementing Glide's listener type.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageListener(
    private val onSuccess: ImageLoadSuccessAction?,
    private val onFailure: ImageLoadFailureAction?,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // A null GlideException is replaced by a generic Exception, so onFailure always receives
        // an error object.
        onFailure?.invoke(e ?: Exception("failed without information"))
        // Returning false lets Glide go on with its default handling, such as handing the error or
        // the loaded image to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        onSuccess?.invoke()
        return false
    }

}
