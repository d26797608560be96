/*
 * Turns a parsed waterfall response into a Waterfall for one zone and hands it to the callback;
 * the zone comes from the constructor, not from the response.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler constructor(
    private val callback: (Waterfall) -> Unit,
    private val zoneId: String,
    private val mapper: AdRequestFactory,
) : (WaterfallResponse) -> Unit {
    override fun invoke(response: WaterfallResponse) {
        val waterfall = Waterfall(
            id = response.id,
            zoneId = zoneId,
            timeToLiveSecond = response.ttl,
            adNetworkConfigs = mapper.mapAdNetworkConfigs(response.adNetworkConfigs()),
        )
        callback(waterfall)
    }
}
