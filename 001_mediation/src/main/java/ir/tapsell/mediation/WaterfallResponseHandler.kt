/*
 * Turns a WaterfallResponse into a Waterfall for this handler's zone and passes it to onWaterfall,
 * mapping raw ad network configs through MediationRepository along the way.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler(
    private val onWaterfall: (waterfall: Waterfall) -> Unit,
    private val zoneId: String,
    private val mapper: MediationRepository
): (WaterfallResponse) -> Unit {

    override fun invoke(response: WaterfallResponse) {
        // The id and ttl come from the response, and zoneId comes from the handler, since the
        // response does not carry it.
        onWaterfall(Waterfall(response.id, zoneId, response.ttl, mapper.mapToAdNetworkConfigs(response.rawAdNetworkConfigs)))

    }
}
