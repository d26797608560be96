/*
 * Keeps one relay per ad id, created on first subscription, and at construction passes itself to
 * the loaded and closed handlers it registers on the notifier.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdRelayHub(adStateNotifier: AdStateNotifier) {

    val relays = LinkedHashMap<String, PublishRelay<Any>>()

    init {
        adStateNotifier.adLoaded.justDo(
            onSuccess = AdLoadedHandler(this),
        )
        adStateNotifier.adClosed.justDo(
            onSuccess = AdClosedHandler(this),
        )
    }

    fun subscribe(adId: String, action: (Any) -> Unit) {
        // getOrPut reuses any relay already stored for this id, so repeated subscriptions share
        // one relay.
        val relay = relays.getOrPut(adId) { PublishRelay() }
        relay.justDo(onSuccess = action)
    }

}
