/*
 * Deferred action that reports to a native listener, through onAdFailed, that no ad matched the
 * given id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NoAdFoundAction2(private val listener: AdapterAdStateListener.Native): () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
