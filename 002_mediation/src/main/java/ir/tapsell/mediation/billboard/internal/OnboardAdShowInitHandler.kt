/*
 * Runs at show start for an onboard ad id. It looks the ad up in the dispatcher's repository and
 * attaches the ad's listener so later callbacks reach it; an unknown id only logs an error.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.log.Tlog

class OnboardAdShowInitHandler(
    private val callback: CallbackDispatcher
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val onboardAd = callback.adRepository.getOnboardAdById(adId)
        if (onboardAd != null) {
            callback.attachListener(onboardAd.listener)
        } else {
            Tlog.error(LogTags.billboard, LogTags.showInit, "No onboard ad was found on show init.")
        }
    }
}
