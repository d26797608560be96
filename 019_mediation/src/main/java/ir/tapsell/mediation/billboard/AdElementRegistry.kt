/*
 * Keeps VideoBillboardAd elements grouped by their adId, adding through uiExecutor and dropping a
 * whole group when the notifier reports that id as destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

class AdElementRegistry(adStateNotifier: AdStateNotifier) {
    val elements = mutableMapOf<String, MutableList<VideoBillboardAd>>()

    init {
        adStateNotifier.addDestroyListener { elements.remove(it) }
    }

    fun add(element: VideoBillboardAd) {
        uiExecutor {
            MultiMapUtils.add(elements, element.adId, element)
        }
    }
}
