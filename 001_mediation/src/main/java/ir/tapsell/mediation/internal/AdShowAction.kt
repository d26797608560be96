/*
 * Shows a claimed app-open fill for ShowAppOpenAdAction. The AppOpenAdapter of the fill's network
 * gets the activity and an AppOpenAdState that reports each event before passing it to the
 * listener; a fill whose adapter is not an AppOpenAdapter is not shown.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdState
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

internal class AdShowAction(
    private val showCourier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val listener: AppOpenAdStateListener
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        val adShower = showCourier.showHandler
        // An adapter that is not available fails the show.
        (adShower.getAdapterForShow(fillInfo.adNetwork, fillInfo.type, listener) as? AppOpenAdapter)?.showAd(
            fillInfo.requestId,
            fillInfo.options as? AdOptions.AppOpen,
            activity,
            AppOpenAdState(fillInfo, listener, adShower.reportManager)
        )
    }
}
