/*
 * Converts an untyped map of waterfall responses into Waterfall objects under the same keys,
 * passing each key into its Waterfall. The repository maps each entry's ad network configs, and
 * the finished map goes to the callback in one call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

class WaterfallMapper(
    private val callback: DefaultWaterfallsHandler,
    private val waterfallFactory: MediatorRepository
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        it as Map<String, WaterfallResponse>
        callback(it.mapValues { entry ->
            Waterfall(
                waterfallFactory.mapAdNetworkConfigs(entry.value.waterfall),
                entry.value.adType,
                entry.value.waterfallId,
                entry.key
            )
        })
    }
}
