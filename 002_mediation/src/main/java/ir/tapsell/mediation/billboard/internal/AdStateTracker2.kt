/*
 * Holds each ad's video elements by ad id and drops the entry of each ad the notifier reports destroyed.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateTracker2 internal constructor(
    adStateNotifier: AdStateNotifier,
) {

    val elements = LinkedHashMap<String, MutableList<VideoElement>>()

    init {
        adStateNotifier.destroyRelay.justDo { elements.remove(it) }
    }

}
