/*
 * Tells a native adapter listener that no ad matched the requested id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ReportMissingAdAction(
    private val listener: AdapterAdStateListener.Native
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
