/*
 * Reports to a native ad's listener that no loaded ad was found for the show.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NativeAdErrorTask(private val listener: AdapterAdStateListener.Native) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
