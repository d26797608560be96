/*
 * Wraps a rewarded-ad listener as a no-argument action that forwards a reward event through
 * onRewarded.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener

internal class RewardedCallback(
    listener: RewardedAdStateListener
) : () -> Unit {

    private val listener: AdStateListener.Rewarded = listener

    override fun invoke() {
        listener.onRewarded()
    }
}
