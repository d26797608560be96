/*
 * Keeps one relay per ad id in a LinkedHashMap and, at construction, passes RemoveAdAction and
 * AdReadyNotifier (each wrapping this hub) to the notifier's onDestroy and onAdReady; subscribe
 * attaches an action to that id's relay through justDo.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.Relay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdActionHub(adStateNotifier: AdStateNotifier) {

    val relays: LinkedHashMap<String, Relay<Any>> = LinkedHashMap()

    init {
        adStateNotifier.onDestroy(RemoveAdAction(this))
        adStateNotifier.onAdReady(AdReadyNotifier(this))
    }

    fun subscribe(adId: String, action: (Any) -> Unit) {
        // One relay per ad id, created on first subscription
        relays.getOrPut(adId) { PublishRelay<Any>() }.justDo { action(it) }
    }
}
