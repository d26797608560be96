/*
 * Builds one Waterfall from a single raw response, using the name given at construction rather
 * than a map key, and passes it to the callback. The raw ad network entries are converted by
 * AdNetworkRepository.toAdNetworkAdConfigs.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class SingleWaterfallMapLambda(
    private val callback: (Waterfall) -> Unit,
    private val name: String,
    private val repository: AdNetworkRepository,
) : (WaterfallResponse) -> Unit {

    override fun invoke(response: WaterfallResponse) {
        callback.invoke(
            Waterfall(
                AdNetworkRepository.toAdNetworkAdConfigs(repository, response.waterfall).toMutableList(),
                response.adType,
                response.waterfallId,
                name
            )
        )
    }
}
