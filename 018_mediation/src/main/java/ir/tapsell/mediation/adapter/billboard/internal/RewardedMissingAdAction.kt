/*
 * Tells the rewarded listener that the show failed, with a fixed internal-error message, when no
 * ad exists for the id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class RewardedMissingAdAction(private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
