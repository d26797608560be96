/*
 * Makes the controller's web view visible and redraws it, then adds it as a child of the given
 * FrameLayout.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout
import android.view.View

internal class ShowViewAction(
    private val controller: WebViewController,
    private val layout: FrameLayout,
) : () -> Unit {
    override fun invoke() {
        controller.webView?.visibility = View.VISIBLE
        controller.webView?.invalidate()
        layout.addView(controller.webView)
    }
}
