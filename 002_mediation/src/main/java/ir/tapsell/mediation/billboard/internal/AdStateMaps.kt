/*
 * Holds seven insertion-ordered maps of trigger entries keyed by string, one for each ad state.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateMaps internal constructor(
    adStateNotifier: AdStateNotifier
) {
    internal val clicks = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val pageTriggers = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val pauseTriggers = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val resumeTriggers = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val errors = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val disappearTriggers = LinkedHashMap<String, BehaviorRelay<String>>()
    internal val startTriggers = LinkedHashMap<String, BehaviorRelay<String>>()

    /**
     * Subscribes a SubjectsCleaner bound to these maps to the notifier's destroy relay, so a
     * destroyed ad's entries are dropped from this instance's maps.
     */
    init {
        adStateNotifier
            .destroyRelay
            .justDo(SubjectsCleaner(this))
    }
}
