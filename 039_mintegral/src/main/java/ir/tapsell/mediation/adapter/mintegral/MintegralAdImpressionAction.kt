/*
 * Tells the rewarded ad state listener that the ad was displayed, counted as an impression, when
 * this action is run.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralAdImpressionAction(
    private val listener: AdapterAdStateListener.Rewarded,
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
