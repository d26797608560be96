/*
 * Callable task that, when invoked, removes all child views from its banner container.
 */
package ir.tapsell.mediation.adapter.mintegral.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerClearTask(
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }

}
