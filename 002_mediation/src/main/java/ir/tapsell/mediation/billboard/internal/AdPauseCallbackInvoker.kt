/*
 * Runs every pause callback for the ad id; repeated calls run them again.
 */
package ir.tapsell.mediation.billboard.internal

class AdPauseCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.pauseCallbacks[adId]?.forEach { it() }
    }

}
