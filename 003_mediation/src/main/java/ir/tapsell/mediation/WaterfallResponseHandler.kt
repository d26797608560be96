/*
 * Converts a zone's waterfall response into a Waterfall and hands it to the callback. The ad
 * network entries are mapped through WaterfallBuilder and combined with the response's ad type,
 * the waterfall id and the requested zone id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler(
	private val callback: (Waterfall) -> Unit,
	private val zoneId: String,
	private val mapper: WaterfallBuilder
) : (WaterfallResponse) -> Unit {
	override fun invoke(response: WaterfallResponse) {
		val waterfallId = response.waterfallId
		val adType = response.adType

		val result = Waterfall(
			mapper.mapAdNetworkConfigs(response.waterfall),
			adType,
			waterfallId,
			zoneId
		)
		callback.invoke(result)
	}
}
