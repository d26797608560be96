/*
 * Handles a close request by logging a page dismiss, then pushing the view's ad id into its ad
 * state error relay.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

internal class ControllerCloseAction(private val view: BillboardAdView) : () -> Unit {
    override fun invoke() {
        val adId = view.adId
        Tlog.trace(BillboardLogTags.tag, LogTag.T_SHOW, "Triggering page dismiss")

        view.adStateNotifier.errorRelay.accept(adId)
    }
}
