package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.ad.draw.animation.start

/**
 * Callback invoked when the webview content has loaded successfully.
 *
 * Logs success, invokes the appearance callback, schedules a [ControllerStartAction]
 * for when the playable is ready, and starts the configured entrance animations.
 *
 * @param adView The owning [BillboardAdView] element.
 * @param onShown Callback signaling that the ad's UI has appeared on screen.
 * @param container The [FrameLayout] containing the webview, used for animations.
 */
    internal class OnWebViewLoaded(
    private val adView: BillboardAdView,
    private val onShown: AppearCallback,
    private val container: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        Tlog.debug(tag, webviewTag, "Webview loaded successfully", "ElementTag" to adView.tag)
        onShown()
        val startAction = ControllerStartAction(adView)
        PlayableState.playableReady.justDo {
            startAction()
        }
        container.start(adView.animations)
    }
}
