/*
 * Subscribes an adapter listener to one ad id's notifier events, and relays each event to the
 * listener on the CPU executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdStateHandler(
    val adStateNotifier: AdStateNotifier,
) {
    fun registerListener(
        adId: String,
        listener: AdapterAdStateListener,
    ) {
        adStateNotifier.onDestroy(adId) {
            cpuExecutor { listener.onAdImpression() }
        }
        adStateNotifier.onClicked(adId) {
            cpuExecutor { listener.onAdClicked() }
        }
        adStateNotifier.onFailed(adId) {
            // Only the failure's message reaches the listener, not the failure object itself.
            cpuExecutor { listener.onAdFailed(it.message) }
        }
    }
}
