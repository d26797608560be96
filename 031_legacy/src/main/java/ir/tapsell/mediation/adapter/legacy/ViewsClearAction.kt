/*
 * A deferred action that removes every child view of the given container when invoked.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class ViewsClearAction(private val container: NativeAdViewContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
