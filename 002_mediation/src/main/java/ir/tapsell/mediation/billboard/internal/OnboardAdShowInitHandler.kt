/*
 * Runs at show start for an onboard ad id. It looks the ad up in the dispatcher's registry and
 * hands the ad's callbacks to the dispatcher, so each one fires at its trigger; an unknown id only
 * logs an error.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.log.Tlog

internal class OnboardAdShowInitHandler(
    private val callback: CallbackDispatcher
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val onboardAd = callback.onboardAdsHolder.find(adId)
        if (onboardAd != null) {
            callback.dispatchCallbacks(onboardAd.ad)
        } else {
            Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.billboardTag, "No onboard ad was found on show init.")
        }
    }
}
