/*
 * A callable that clears every child view from the given banner container when run.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerRemoveViewsAction(
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
