/*
 * A no-argument callback that reports an ad impression to the wrapped adapter state listener each
 * time it is invoked.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdImpressionAction(
    val listener: AdapterAdStateListener
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
