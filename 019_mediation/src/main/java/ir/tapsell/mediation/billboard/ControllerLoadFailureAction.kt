/*
 * Wraps a Javascript load failure in a TapsellException, keeping the original error as its cause,
 * and reports it through the view.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class ControllerLoadFailureAction(private val view: BillboardAdView) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        view.reportError(TapsellException("Javascript load failure", error))
    }
}
