/*
 * Passes each update's value to that ad id's relay if one is in the map, and drops the relay when
 * the ad is removed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

class AdUpdateRelays(
    val adStateNotifier: AdStateNotifier
) {
    val updateRelays: MutableMap<String, PublishRelay<Any?>> = mutableMapOf()

    init {
        adStateNotifier.addRemovedListener { updateRelays.remove(it) }
        adStateNotifier.addUpdateListener { updateRelays[it.adId]?.accept(it.value) }
    }
}
