/*
 * Holds, for each kind of element event, one consumer per ad id, and each consumer receives the
 * tag of the element concerned.
 */
package ir.tapsell.mediation.billboard

import java.util.function.Consumer

internal class ElementCallbackRegistry(
    adStateNotifier: AdStateNotifier
) {

    /**
     * Elements in BillboardElement look up consumers here by adId.
     */
    val showCallbacks = LinkedHashMap<String, Consumer<String>>()
    val pausedCallbacks = LinkedHashMap<String, Consumer<String>>()
    val activeCallbacks = LinkedHashMap<String, Consumer<String>>()
    val destroyedCallbacks = LinkedHashMap<String, Consumer<String>>()
    val failCallbacks = LinkedHashMap<String, Consumer<String>>()
    val appearCallbacks = LinkedHashMap<String, Consumer<String>>()
    val disappearCallbacks = LinkedHashMap<String, Consumer<String>>()

    /**
     * Listening from construction ensures an ad's consumers are not kept after its destroy is
     * reported.
     */
    init {
        // drop every callback kept for an ad once the notifier reports it
        adStateNotifier.addDestroyListener { adId ->
            showCallbacks.remove(adId)
            pausedCallbacks.remove(adId)
            activeCallbacks.remove(adId)
            failCallbacks.remove(adId)
            destroyedCallbacks.remove(adId)
            appearCallbacks.remove(adId)
            disappearCallbacks.remove(adId)
        }
    }
}
