/*
 * Runs every show callback for the ad id; unknown ids do nothing, and callbacks stay registered.
 */
package ir.tapsell.mediation.billboard.internal

class AdShowCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.showCallbacks[adId]?.forEach { it() }
    }

}
