/*
 * Reports a fixed internal-error message to the native listener, for use when no ad matches the
 * requested id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NativeErrorTask(private val listener: AdapterAdStateListener.Native) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
