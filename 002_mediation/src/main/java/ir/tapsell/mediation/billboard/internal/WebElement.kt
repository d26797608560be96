/*
 * Renders a Billboard element as a web page inside a plain FrameLayout. The page is driven through
 * a WebPresenter bridge. Construction registers a mute-toggle callback for this adId with the
 * shared AdMutationNotifier. appear then loads loadUrl, and once the page reports it is loaded it
 * sends loadContent to the page, signals onAppeared and runs the entry animation. Pause, reset and
 * mute are forwarded to the page as JS calls. Each of these calls is a no-op while bridge is null,
 * which is true before appear and after destroy.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

class WebElement(
    params: BillboardParams,
    private val loadUrl: String,
    private val loadContent: String
) : WebviewElement(params) {
    init {
        // The source and the notifier are created lazily, and only once, so every WebElement
        // registers with the same notifier.
        if (AdMutationNotifierHolder.instance == null) {
            if (ProgressRelayHolder.instance == null) {
                ProgressRelayHolder.instance = AdStateNotifier()
            }
            AdMutationNotifierHolder.instance = AdRelayHub(ProgressRelayHolder.instance!!)
        }
        AdMutationNotifierHolder.instance!!.subscribe(
            adId,
            {
                bridge?.callJs("toggleMuteState")
            }
        )
    }

    /**
     * appear depends on this view being a FrameLayout, because it casts the view back to one.
     */
    override fun createView(context: Context): View = FrameLayout(context)

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    private var bridge: WebPresenter? = null

    override fun onAppear(context: Context, callback: AppearCallback) {
        val container = view as? FrameLayout
            ?: return showFailed(TapsellException("View not created on `Appear` call."))
        val config = WebContainerConfig(context)
        config.webviewElementJsExposed = BillboardJsInterface(
            onClick = {
                performClick(context)
            },
            onFailure = { errorMessage ->
                showFailed(TapsellException("Webview ad show failure: $errorMessage"))
            }
        )
        config.container = container
        config.onWebviewLoadFailure = { throwable ->
            showFailed(TapsellException("Javascript load failure", throwable))
        }
        config.onWebviewLoaded = {
            Tlog.debug(
                BillboardLogTags.billboardTag,
                BillboardLogTags.subTag,
                "Webview loaded successfully",
                "ElementTag" to tag
            )
            bridge?.callJs("load", loadContent)
            callback.invoke()
            container.animate(animation)
        }
        // bridge is assigned before loadPage, so the load callbacks, which call bridge?.callJs,
        // can reach the presenter.
        WebPresenter(config)
            .also { bridge = it }
            .loadPage(loadUrl)
    }

    override fun onShow() {
        //do nothing
    }

    override fun onHide() {
        bridge?.callJs("pause")
    }

    override fun onReset() {
        bridge?.callJs("resume")
    }

    override fun onDestroy() {
        bridge?.destroy()
        bridge = null
    }
}
