/*
 * Empties a native ad container by removing every child view when it is invoked as a function.
 */
package ir.tapsell.mediation.billboard

import android.view.ViewGroup
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class ClearContainerAction(
    private val container: NativeAdViewContainer
) : () -> Unit {
    override fun invoke() {
        (container as ViewGroup).removeAllViews()
    }
}
