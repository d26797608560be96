/*
 * Runs once a web view ad's page has loaded: reports the element as appeared, then plays its
 * appear animations on the container.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AppearActionHandler(
    private val ad: WebViewBillboardAd,
    private val onAppeared: AppearCallback,
    private val container: FrameLayout
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(BillboardLogTags.billboardTag, BillboardLogTags.webviewTag, "Webview loaded successfully", "ElementTag" to ad.tag)
        onAppeared()
        container.animate(ad.animation)
    }
}
