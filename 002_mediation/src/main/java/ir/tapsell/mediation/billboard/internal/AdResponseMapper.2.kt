/*
 * Converts one network ad response into an ad and passes it to the item consumer.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdResponseMapper(
	private val consumer: ListItemAction,
	private val controller: BillboardRepository,
	private val request: AdRequest,
) : (AdResponseModel) -> Unit {
	override fun invoke(response: AdResponseModel) {
		// This is the same request-to-AdType choice as the list mapper, so a Rewarded request
		// yields REWARDED.
		val adType = when (request) {
			is AdRequest.Banner -> AdType.BANNER
			is AdRequest.Interstitial -> AdType.INTERSTITIAL
			is AdRequest.Native -> AdType.NATIVE
			is AdRequest.PreRoll -> AdType.PRE_ROLL
			is AdRequest.Rewarded -> AdType.REWARDED
		}

		consumer(controller.adMapper.toAd(response, adType))
	}
}
