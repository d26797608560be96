/*
 * Connects an adapter listener to one ad id. It queues a shown notification on that ad's
 * LifecycleState in destroyedAdsById, creating the state on first use. It also registers click and
 * failure forwarders, and all of these are delivered through cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class AdListenerNotifier(
    private val adStateNotifier: AdStateNotifier
) {
    fun bind(adId: String, listener: AdapterAdStateListener) {
        adStateNotifier.destroyedAdsById.getOrPut(adId) { LifecycleState() }
            .wait { cpuExecutor(AdShownNotifyAction(listener)) }
        // Forward click events to the listener
        register(adStateNotifier.loadingAdsById, adId) { cpuExecutor { listener.onAdClicked() } }
        // Forward failures with their message to the listener
        register(adStateNotifier.nativeViewsById, adId) { cpuExecutor { listener.onAdFailed(it.message) } }
    }
}
