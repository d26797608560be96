/*
 * Hosts a billboard web page in a FrameLayout. appear sets up a WebViewController with a JsBridge
 * and error and ready handlers, then loads loadUrl. When the page is ready it sends the
 * impression, passes loadContent to the page's load function, calls onAppeared, plays animations
 * and then sends Controller.isDisplayed. release destroys the controller; the pause, resume and
 * destroy hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper

internal class WebAdView(
        common: WebViewElementCommonParams,
        private val loadUrl: String,
        private val loadContent: String,
) : WebViewElementBase(common) {

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    /**
     * Set in appear before loading and cleared by release; the onReady calls read it, so they do
     * nothing once it is null.
     */
    private var controller: WebViewController? = null

    override fun appear(context: Context, onAppeared: AppearCallback) {
        // When view is missing or not a FrameLayout, the else branch reports an error instead of
        // loading.
        val container = view as? FrameLayout

        if (container != null) {
            val builder = WebViewController.Builder(context).apply {
                jsApi = JsBridge(
                        onClose = {
                            Tlog.trace(BillboardLogTags.tag, LogTag.T_SHOW, "Triggering page dismiss")
                            adStateNotifier.errorRelay.accept(adId)
                        },
                        onStartIntent = { startActivity(context) }
                )
                this.container = container

                onError = { reportError(TapsellException("Javascript load failure", it)) }

                onReady = {
                    Tlog.debug(BillboardLogTags.tag, BillboardLogTags.webviewTag, "Webview loaded successfully", "ElementTag" to tag)

                    controller?.callJs("Controller.impression")
                    controller?.callJs("load", loadContent)

                    onAppeared()

                    AnimationHelper.playAnimations(container, animations)

                    controller?.callJs("Controller.isDisplayed")
                }
            }

            // also assigns controller before loadUrl starts, so the onReady handler can reach it.
            WebViewController(builder).also { controller = it }.loadUrl(loadUrl)
        } else {
            reportError(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun release() {
        controller?.destroy()
        controller = null
    }
}
