/*
 * Web-content ad element that puts a plain frame layout in the page and fills it on appear. It
 * builds a web view controller bound to that frame and loads loadUrl. Once the page reports ready,
 * it sends loadContent, notifies the caller and plays the element's animation. Script callbacks
 * route close requests to the banner-destroy relay and intents to handleIntent, and destroy
 * releases the controller.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.playAnimation
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebAdView(
    params: WebViewElementCommonParams,
    val loadUrl: String,
    val loadContent: String
) : WebviewElement(params) {
    override fun createView(context: Context): View = FrameLayout(context)

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appear(context: Context, onAppeared: AppearedAction) {
        val container = view as? FrameLayout
        // appear depends on createView having run first. Without the frame it reports an error and
        // builds no controller.
        if (container == null) {
            reportError(TapsellException("View not created on `Appear` call."))
            return
        }

        bridge = WebViewController(
            WebViewConfig(context).apply {
                jsApi = ActionJsInterface(
                    onClose = {
                        Tlog.trace(
                            BillboardTags.logTag,
                            LogTag.T_SHOW,
                            "Triggering page dismiss"
                        )
                        adStateNotifier.bannerDestroyRelay.accept(adId)
                    },
                    onIntent = { handleIntent(context) }
                )

                this.container = container
                onError = {
                    reportError(
                        TapsellException(
                            "Javascript load failure",
                            it
                        )
                    )
                }

                // Content is sent only after the loaded page is ready, and the displayed call
                // comes after the animation has started.
                onReady = { webview ->
                    Tlog.debug(
                        BillboardTags.logTag,
                        BillboardTags.webviewTag,
                        "Webview loaded successfully",
                        "ElementTag" to tag
                    )
                    bridge?.call("Controller.impression")
                    bridge?.call("load", loadContent)
                    onAppeared()
                    container.playAnimation(animation)
                    bridge?.call("Controller.isDisplayed")
                }
            }
        )

        // Loading starts only after every callback is set on the config, so ready or error reports
        // from this load reach them.
        bridge?.load(loadUrl)
    }

    override fun show() {
    }

    override fun hide() {
    }

    var bridge: WebViewController? = null

    override fun update() {
    }

    /**
     * Nulling the field after destroy turns later bridge?.call uses into no-ops.
     */
    override fun destroy() {
        bridge?.destroy()
        bridge = null
    }
}
