/*
 * Keeps one relay per ad id, created on first subscription. At construction it forwards each mute
 * toggle the notifier reports to that ad's relay, and drops a destroyed ad's relay.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdRelayHub internal constructor(adStateNotifier: AdStateNotifier) {

    val relays = LinkedHashMap<String, PublishRelay<Any>>()

    init {
        adStateNotifier.muteToggleRelay.justDo { adId -> relays[adId]?.accept(adId) }
        adStateNotifier.destroyRelay.justDo { adId -> relays.remove(adId) }
    }

    fun subscribe(adId: String, action: (Any) -> Unit) {
        // getOrPut reuses any relay already stored for this id, so repeated subscriptions share
        // one relay.
        val relay = relays.getOrPut(adId) { PublishRelay() }
        relay.justDo(action)
    }

}
