/*
 * Signals a page dismiss. After a trace log, it publishes the controller's ad id on the
 * bannerDestroyRelay of the controller's ad state notifier.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class PageDismissAction(
    private val controller: WebViewAdController
) : () -> Unit {

    override fun invoke() {
        val adId = controller.adId
        val state = controller.adStateNotifier
        Tlog.trace(BillboardLogTags.BILLBOARD, LogTag.T_SHOW, "Triggering page dismiss")
        state.bannerDestroyRelay.accept(adId)
    }
}
