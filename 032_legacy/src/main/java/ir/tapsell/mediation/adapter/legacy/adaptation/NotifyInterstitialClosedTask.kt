/*
 * Reports a close with UNKNOWN completion state, but only for interstitial stores. For any other
 * ad type, invoking it does nothing.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NotifyInterstitialClosedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adStore: FullScreenAdStore
) : () -> Unit {
    override fun invoke() {
        if (adStore.adType == AdType.INTERSTITIAL)
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
    }
}
