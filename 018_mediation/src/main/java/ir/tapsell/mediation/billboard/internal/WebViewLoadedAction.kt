/*
 * Runs when the web view reports ready. It logs the element tag and tells the caller the element
 * has appeared. It then attaches a start command to PlaybackStateRelay.stateRelay, so any emitted
 * value starts the page, and plays the banner animation on the container.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.bannerAnimation
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class WebViewLoadedAction(
    private val controller: WebViewAdController,
    private val onLoaded: () -> Unit,
    private val container: FrameLayout
) : (WebView) -> Unit {

    override fun invoke(p1: WebView) {
        Tlog.debug(
            BillboardLogTags.BILLBOARD,
            BillboardLogTags.WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to controller.tag
        )
        onLoaded()
        justDo(PlaybackStateRelay.stateRelay, onNext = BooleanToUnitAction(ControllerStartAction(controller)))
        bannerAnimation(container, controller.animation)
    }
}
