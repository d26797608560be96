/*
 * Calls the presenter's draw with the mediation ad id and the billboard ad id;
 * BillboardOnboardAd.initiateDraw registers this action through stateNotifier.onDestroy.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

class DrawOnboardAdAction(
    private val onboardAd: BillboardOnboardAd,
    private val showInfo: BillboardNativeAdShowInfo
) : () -> Unit {
    override fun invoke() {
        onboardAd.presenter.draw(showInfo.mediationAdId, onboardAd.ad.id)
    }
}
