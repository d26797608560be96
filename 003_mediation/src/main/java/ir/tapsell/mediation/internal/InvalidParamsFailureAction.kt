/*
 * When invoked, tells the listener that the ad request failed because its request parameters were
 * invalid.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InvalidParamsFailureAction(
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Failed to request ad: requestParams is not valid.")
    }
}
