/*
 * Reports a show failure to the rewarded listener when no loaded ad matches the requested id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NoAdFoundAction(private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
