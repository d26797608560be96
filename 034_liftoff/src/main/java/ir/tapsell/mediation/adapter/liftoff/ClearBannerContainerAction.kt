/*
 * When invoked, empties the banner container of all its child views by treating the container as a
 * ViewGroup.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.view.ViewGroup

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class ClearBannerContainerAction(
    private val container: BannerContainer,
) : () -> Unit {

    override fun invoke() {
        (container as ViewGroup).removeAllViews()
    }
}
