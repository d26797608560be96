/*
 * Shows a Billboard ad element as a web view placed inside a plain FrameLayout. appear builds a
 * WebViewConfig around that container and starts loading loadUrl. Once the page reports it is
 * ready, loadContent is sent with the load command, the appeared callback fires and the entry
 * animation plays. Clicks and show errors come back through the JS API, and mute toggles from the
 * ad action hub are passed on as commands. destroy releases the controller, and after that every
 * command call is skipped.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationRunner
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

internal class BillboardWebAdElement(
    params: WebViewElementCommonParams,
    private val loadUrl: String,
    private val loadContent: String
) : WebviewElement(params) {
    private var webViewBridge: WebViewController? = null
    lateinit var adMutationNotifier: AdActionHub

    /**
     * adMutationNotifier is lateinit, so it must be assigned before the subscribe call below runs;
     * reading it while unassigned throws.
     */
    init {
        (elementComponent as ElementComponent).registerFor(this)
        adMutationNotifier.subscribe(adId) {
            webViewBridge?.execute("toggleMuteState")
        }
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun appear(context: Context, onAppeared: AppearedAction) {
        val containerView = view
        // If view is not the FrameLayout from createView, for example when it is still null, the
        // element fails instead of loading.
        if (containerView is FrameLayout) {
            val webviewConfig = WebViewConfig(context)
            webviewConfig.container = containerView
            webviewConfig.onError = { fail(TapsellException("Javascript load failure", it)) }
            webviewConfig.onReady = {
                Tlog.debug(
                    BillboardLogTags.mainTag, BillboardLogTags.webviewTag,
                    "Webview loaded successfully",
                    "ElementTag" to tag
                )

                webViewBridge?.execute("load", loadContent)
                onAppeared()
                AnimationRunner.play(containerView, animation)
            }
            webviewConfig.jsApi = WebViewJsApi(
                { handleClick(context) },
                { fail(TapsellException("Webview ad show failure: $it")) }
            )
            webViewBridge = WebViewController(webviewConfig)
            webViewBridge?.load(loadUrl)
        } else {
            fail(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun show() {
        webViewBridge?.execute("pause")
    }

    override fun update() {
        webViewBridge?.execute("resume")
    }

    override fun hide() {
        // No action needed for the webview element.
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Nothing to constrain in the webview container.
    }

    override fun destroy() {
        webViewBridge?.release()
        webViewBridge = null
    }

}
