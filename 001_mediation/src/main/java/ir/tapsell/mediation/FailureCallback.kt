/*
 * Adapts a RequestResultListener into a no-argument function that reports failure when invoked.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class FailureCallback(private val listener: RequestResultListener) : () -> Unit {
    override fun invoke() {
        listener.onFailure()
    }
}
