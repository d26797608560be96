/*
 * Holds video elements by key and drops the entry for each key that the notifier's updates emit.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateTracker2(
    adStateNotifier: AdStateNotifier,
) {

    val elements = LinkedHashMap<String, VideoElement>()

    init {
        adStateNotifier.updates.justDo { elements.remove(it) }
    }

}
