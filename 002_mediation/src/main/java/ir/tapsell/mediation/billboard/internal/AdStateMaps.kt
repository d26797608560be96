/*
 * Holds seven insertion-ordered maps of trigger entries keyed by string, one for each ad state.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateMaps(
    adStateNotifier: AdStateNotifier
) {
    internal val completeTriggers = LinkedHashMap<String, Any>()
    internal val pageTriggers = LinkedHashMap<String, Any>()
    internal val pauseTriggers = LinkedHashMap<String, Any>()
    internal val resumeTriggers = LinkedHashMap<String, Any>()
    internal val showTriggers = LinkedHashMap<String, Any>()
    internal val disappearTriggers = LinkedHashMap<String, Any>()
    internal val startTriggers = LinkedHashMap<String, Any>()

    /**
     * Passes a SubjectsCleaner bound to these maps as the cleanup action of justDo on the
     * notifier's subject, so cleanup works on this instance's maps.
     */
    init {
        adStateNotifier
            .subject
            .justDo(cleanupAction = SubjectsCleaner(this))
    }
}
