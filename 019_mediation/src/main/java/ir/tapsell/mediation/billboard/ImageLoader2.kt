/*
 * Contract for image loaders: load a url into an ImageView with optional clear and error
 * callbacks, or preload a url without a view.
 */
package ir.tapsell.mediation.billboard

import android.widget.ImageView

internal interface ImageLoader2 {
    fun load(
        view: ImageView,
        url: String,
        onClear: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )

    fun preload(url: String)
}
