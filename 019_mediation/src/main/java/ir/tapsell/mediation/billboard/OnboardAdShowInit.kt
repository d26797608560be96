/*
 * Given an ad id, looks up the onboard ad in the dispatcher's holder and asks the dispatcher to
 * show its data; an unknown id is only logged as an error.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class OnboardAdShowInit(private val callbackDispatcher: CallbackDispatcher) : (String) -> Unit {
    override fun invoke(adId: String) {
        callbackDispatcher.onboardAdsHolder.adsById[adId]?.let { ad ->
            callbackDispatcher.showOnboardAd(ad.adData)
        } ?: Tlog.error(
            utilsTag,
            callbackTag,
            "No onboard ad was found on show init."
        )
    }

}
