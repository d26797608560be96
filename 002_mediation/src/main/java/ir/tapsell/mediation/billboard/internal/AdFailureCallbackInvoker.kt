/*
 * Passes the failure info to each failure callback registered under its adId; unknown ids do
 * nothing.
 */
package ir.tapsell.mediation.billboard.internal

class AdFailureCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (FailedAdInfo) -> Unit {
    override fun invoke(failedAdInfo: FailedAdInfo) {
        adStateNotifier.failureCallbacks[failedAdInfo.adId]?.forEach { it(failedAdInfo) }
    }
}
