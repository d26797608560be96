/*
 * Passes the results of a Glide request on to the billboard's callbacks. A failure goes to the
 * failed action, and a loaded image calls the success action.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageListener(
    private val successCallback: HidePlaceholderAction,
    private val failedAction: ImageLoadFailedAction
) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, so a generic one is put in its place to keep the failed
        // action's argument non-null.
        failedAction(e ?: Exception("failed without information"))
        // Returning false lets Glide go on with its normal handling of the result, including
        // updating the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        successCallback()
        return false
    }
}
