/*
 * Wraps one waterfall response into a Waterfall under the name given at construction. It maps the
 * response's networks through the ad network configs and passes the result to the fetch handler.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler(
    private val callback: WaterfallFetchHandler,
    private val name: String,
    private val adNetworkConfigs: TapsellAdNetworkConfigs
) : (WaterfallResponse) -> Unit {
    override fun invoke(it: WaterfallResponse) {
        callback.invoke(
            Waterfall(
                it.id,
                name, it.timeout(),
                adNetworkConfigs.mapNetworks(it.networks())
            )
        )
    }
}
