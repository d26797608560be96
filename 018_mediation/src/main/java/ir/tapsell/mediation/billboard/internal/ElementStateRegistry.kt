/*
 * Holds per-ad event channels for billboard elements. Each map goes from an ad id to a
 * PublishRelay that carries element tags, and BillboardElement publishes to these relays. When the
 * ad state notifier reports an ad as destroyed, every relay for that ad id is removed. A later
 * lookup for the same id would then yield a fresh relay that earlier subscribers never see.
 */
package ir.tapsell.mediation.billboard.internal

internal class ElementStateRegistry(adStateNotifier: AdStateNotifier) {
    val updateSubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()
    val hideSubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()
    val showSubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()
    val destroySubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()
    val showFailureSubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()

    // States to maintain in the elements (element.appearanceState)
    val appearedHandlers: MutableMap<String, PublishRelay<String>> = mutableMapOf()
    val disappearedHandlers: MutableMap<String, PublishRelay<String>> = mutableMapOf()

    /**
     * Registered once per registry instance, so the cleanup covers every ad that uses this
     * registry.
     */
    init {
        // Bind to destroy event
        adStateNotifier.onDestroy { adId ->
            updateSubjects.remove(adId)
            hideSubjects.remove(adId)
            showSubjects.remove(adId)
            showFailureSubjects.remove(adId)
            destroySubjects.remove(adId)
            appearedHandlers.remove(adId)
            disappearedHandlers.remove(adId)
        }
    }
}
