/*
 * Adapts Glide request outcomes to optional success and error callbacks.
 */
package ir.tapsell.mediation.billboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideRequestListener(
    val onSuccess: (() -> Unit)?,
    val onError: ((Throwable) -> Unit)?
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, so a generic one is substituted to keep the error
        // callback's argument non-null.
        onError?.invoke(e ?: Exception("failed without information"))
        // Returning false leaves Glide's default handling in place, so the target is still
        // updated.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess?.invoke()
        return false
    }
}
