/*
 * Runs every dismiss callback for the ad id; unknown ids do nothing, and callbacks stay
 * registered.
 */
package ir.tapsell.mediation.billboard.internal

class AdDismissCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.dismissCallbacks[adId]?.forEach { it() }
    }

}
