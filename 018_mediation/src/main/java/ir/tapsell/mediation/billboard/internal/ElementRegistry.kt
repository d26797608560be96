/*
 * Holds video elements in an insertion-ordered map. Additions are handed to uiExecutor as an
 * ElementAddAction rather than stored directly, and entries are removed by key when the ad-state
 * notifier reports a destroy.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class ElementRegistry(
    adStateNotifier: AdStateNotifier
) {
    val elements = LinkedHashMap<String, VideoElement>()

    init {
        adStateNotifier
            .onDestroy(MapKeyRemover(this))
    }

    fun add(element: VideoElement) {
        uiExecutor(ElementAddAction(this, element))
    }
}
