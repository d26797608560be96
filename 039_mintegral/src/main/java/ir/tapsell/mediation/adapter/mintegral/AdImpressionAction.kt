/*
 * A deferred call that reports an ad impression to the interstitial listener when it runs.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdImpressionAction(private val listener: AdapterAdStateListener.Interstitial) : () -> Unit {

    override fun invoke() {
        listener.onAdImpression()
    }
}
