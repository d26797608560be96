/*
 * Converts a map of raw waterfall responses into Waterfall objects and passes the whole converted
 * map to the callback in one call. Each map key becomes that waterfall's name, and its raw ad
 * network entries are converted by AdNetworkRepository.toAdNetworkAdConfigs.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapLambda(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val repository: AdNetworkRepository,
) : (Map<String, WaterfallResponse>) -> Unit {

    override fun invoke(response: Map<String, WaterfallResponse>) {
        callback.invoke(
            response.mapValues {
                Waterfall(
                    AdNetworkRepository.toAdNetworkAdConfigs(repository, it.value.waterfall).toMutableList(),
                    it.value.adType,
                    it.value.waterfallId,
                    it.key
                )
            }
        )
    }
}
