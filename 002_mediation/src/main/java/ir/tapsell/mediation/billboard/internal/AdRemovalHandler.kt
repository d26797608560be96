/*
 * Tears down all callbacks registered for an ad id. Completion callbacks are taken out of the map
 * and run once, while the other callback lists are dropped without being called, so later events
 * for that id reach nobody.
 */
package ir.tapsell.mediation.billboard.internal

class AdRemovalHandler(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.completionCallbacks.remove(adId)?.forEach { it() }
        adStateNotifier.showCallbacks.remove(adId)
        adStateNotifier.clickCallbacks.remove(adId)
        adStateNotifier.dismissCallbacks.remove(adId)
        adStateNotifier.pauseCallbacks.remove(adId)
        adStateNotifier.resumeCallbacks.remove(adId)
        adStateNotifier.failureCallbacks.remove(adId)
        adStateNotifier.loadCallbacks.remove(adId)
        adStateNotifier.errorCallbacks.remove(adId)
        adStateNotifier.destroyCallbacks.remove(adId)
    }
}
