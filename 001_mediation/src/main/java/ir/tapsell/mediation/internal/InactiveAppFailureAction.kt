/*
 * Deferred action that reports an inactive-app failure to the given listener whenever it is
 * invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InactiveAppFailureAction(
    private val listener: RequestResultListener,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Failed to request ad. App is inactive.")
    }
}
