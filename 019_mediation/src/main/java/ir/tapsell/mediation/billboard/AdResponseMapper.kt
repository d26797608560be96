/*
 * Wraps a callback that expects mapped ad pages so it can take a list of raw response models,
 * converting each one through the manager's adResolver before forwarding.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdResponseMapper(
    private val callback: SuccessCallback<List<AdPageData>>,
    private val manager: BillboardManager,
    private val request: AdRequest,
) : SuccessCallback<List<AdResponseModel>> {
    override fun invoke(response: List<AdResponseModel>) {
        // Order is kept: the first model becomes the first page, and an empty response forwards an
        // empty list.
        callback.invoke(response.map {
            // The ad type depends only on the request subclass, so every model in one response
            // gets the same type.
            manager.adResolver.map(
                responseModel = it, adType =
                    when (request) {
                        is AdRequest.Banner -> AdType.BANNER
                        is AdRequest.Interstitial -> AdType.INTERSTITIAL
                        is AdRequest.Native -> AdType.NATIVE
                        is AdRequest.PreRoll -> AdType.PRE_ROLL
                        is AdRequest.Rewarded -> AdType.REWARDED
                    }
            )
        })
    }
}
