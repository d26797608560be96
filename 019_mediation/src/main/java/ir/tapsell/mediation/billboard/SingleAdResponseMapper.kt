/*
 * Adapts a callback for one mapped ad page so it accepts a single raw response model, converting
 * it through the manager's adResolver with an ad type picked from the request's subclass.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class SingleAdResponseMapper(
    private val callback: SuccessCallback<AdPageData>,
    private val manager: BillboardManager,
    private val request: AdRequest,
) : SuccessCallback<AdResponseModel> {
    override fun invoke(response: AdResponseModel) {
        // For example, an AdRequest.Rewarded request maps the model as AdType.REWARDED before the
        // wrapped callback sees it.
        callback.invoke(
            manager.adResolver.map(
                responseModel = response, adType =
                    when (request) {
                        is AdRequest.Banner -> AdType.BANNER
                        is AdRequest.Interstitial -> AdType.INTERSTITIAL
                        is AdRequest.Native -> AdType.NATIVE
                        is AdRequest.PreRoll -> AdType.PRE_ROLL
                        is AdRequest.Rewarded -> AdType.REWARDED
                    }
            )
        )
    }
}
