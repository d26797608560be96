/*
 * When invoked, tells the listener that the ad request failed because the app is inactive.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InactiveAppFailureAction(
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Failed to request ad. App is inactive.")
    }
}
