/*
 * Runs the destroy callbacks for the ad id without removing them; AdRemovalHandler does that.
 */
package ir.tapsell.mediation.billboard.internal

class AdDestroyCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.destroyCallbacks[adId]?.forEach { it() }
    }

}
