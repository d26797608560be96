/*
 * Deferred action that reports invalid request parameters to the given listener as a failure
 * whenever it is invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InvalidParamsFailureAction(
    private val listener: RequestResultListener,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Failed to request ad: requestParams is not valid.")
    }
}
