/*
 * Reports a web view ad whose page failed to load as a show failure of the element.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class WebActionHandler(private val ad: WebViewBillboardAd) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ad.showFailed(TapsellException("Javascript load failure", error))
    }
}
