/*
 * Finishes the logo step of native showAd when the icon has to be fetched. A non-null drawable is
 * set on the image view and the view is registered with the ad's handler. A null drawable or a
 * load error hides the view and leaves its layout space in place.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.mbridge.msdk.out.OnImageLoadListener

internal class NativeImageLoadListener(
    private val imageView: ImageView,
    private val adHolder: MintegralNativeAdapter.MintegralNativeAd
) : OnImageLoadListener {

    override fun loadSuccess(drawable: Drawable?, url: Int) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            adHolder.handler.registerView(imageView, adHolder.campaign)
        } else {
            imageView.visibility = View.INVISIBLE
        }
    }

    override fun loadError(message: String) {
        imageView.visibility = View.INVISIBLE
    }
}
