/*
 * Wraps a JavaScript load failure in a TapsellException, with the original throwable as its cause,
 * and reports it through the controller's onError.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class JavascriptLoadFailureAction(private val controller: WebViewAdController) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        controller.onError(TapsellException("Javascript load failure", p1))
    }
}
