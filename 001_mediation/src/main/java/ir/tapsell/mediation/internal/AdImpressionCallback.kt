/*
 * Wraps an ad state listener as a no-argument action that reports an impression.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener

internal class AdImpressionCallback(
    private val listener: AdStateListener
) : () -> Unit {

    override fun invoke() {
        listener.onAdImpression()
    }
}
