/*
 * Task that reports an ad impression to the ad-state listener when it is invoked.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NotifyAdImpressionTask(private val listener: AdapterAdStateListener.ClosableAdStateListener) :
    () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
