/*
 * Hides the controller's web view, if present, and asks it to redraw.
 */
package ir.tapsell.mediation.billboard

import android.view.View

internal class HideViewAction(
    private val controller: WebViewController
) : () -> Unit {

    override fun invoke() {
        controller.webView?.visibility = View.GONE
        controller.webView?.invalidate()
    }
}
