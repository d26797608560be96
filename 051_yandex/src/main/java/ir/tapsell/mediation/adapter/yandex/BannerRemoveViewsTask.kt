/*
 * Clears every child view from a BannerContainer when invoked, letting the clearing be scheduled
 * on an executor.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerRemoveViewsTask(private val container: BannerContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
