/*
 * Keeps one relay per ad id, fires it on each update from the notifier, and drops it when that ad
 * is removed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdReadyRelays(
    adStateNotifier: AdStateNotifier
) {
    val relays: MutableMap<String, PublishRelay<Unit>> = mutableMapOf()

    init {
        adStateNotifier.addRemovedListener { relays.remove(it) }
        adStateNotifier.addUpdateListener { relays[it.adId]?.accept(Unit) }
    }

    fun subscribe(adId: String, action: (Unit) -> Unit) {
        // The relay is made on the first subscribe, so updates that arrive before then are not
        // delivered.
        relays.getOrPut(adId) { PublishRelay() }.justDo {
            action(it)
        }
    }
}
