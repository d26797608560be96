package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Runs on the CPU executor when the SDK has no banner for the ad that showAd found.
 */
internal class ShowAdFailedAction(
    private val listener: AdapterAdStateListener.Native,
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Invalid ad was received from adapter.")
    }
}
