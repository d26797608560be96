/*
 * Connects billboard state events for one ad id to the adapter's state listener, relaying each
 * event through cpuExecutor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AdStateBinder(
    private val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardOnboardAdsHolder
) {

    fun bind(adId: String, listener: AdapterAdStateListener) {
        adStateNotifier.onImpression(adId) {
            cpuExecutor { listener.onAdImpression() }
        }

        adStateNotifier.onClick(adId) {
            cpuExecutor { listener.onAdClicked() }
        }

        adStateNotifier.onShowFailure(adId) {
            // Only the failure's message reaches the listener.
            cpuExecutor { listener.onAdFailed(it.message) }
        }
    }
}
