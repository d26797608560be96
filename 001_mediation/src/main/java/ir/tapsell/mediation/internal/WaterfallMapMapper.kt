/*
 * Converts a map of waterfall responses into Waterfall objects and passes the whole map to the
 * default-waterfalls callback.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapMapper(
    private val callback: DefaultWaterfallsCallback,
    private val adNetworkConfigs: TapsellAdNetworkConfigs
) : (Map<String, WaterfallResponse>) -> Unit {

    override fun invoke(response: Map<String, WaterfallResponse>) {
        callback.invoke(
                response.mapValues {
                    // The map key becomes the waterfall's name, and the networks go through the
                    // shared config mapping.
                    Waterfall(
                        it.value.id,
                        it.key,
                        it.value.timeout(),
                        adNetworkConfigs.mapNetworks(it.value.networks())
                    )
                }
        )
    }

}
