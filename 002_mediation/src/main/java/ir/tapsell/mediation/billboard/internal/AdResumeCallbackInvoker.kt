/*
 * Runs every resume callback for the ad id; unknown ids do nothing.
 */
package ir.tapsell.mediation.billboard.internal

class AdResumeCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.resumeCallbacks[adId]?.forEach { it() }
    }

}
