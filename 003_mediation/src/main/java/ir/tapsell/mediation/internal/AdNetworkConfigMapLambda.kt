/*
 * Turns an ad networks config response into a list of AdNetworkConfig, one per received entry and
 * in the same order, and hands that list to the callback. Each entry's app key, app id and
 * timeout are copied through unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

internal class AdNetworkConfigMapLambda(
    private val callback: (List<AdNetworkConfig>) -> Unit,
    private val repository: AdNetworkRepository,
) : (AdNetworksConfigResponse) -> Unit {

    override fun invoke(response: AdNetworksConfigResponse) {
        callback.invoke(response.adNetworks.map {
            // The name must match an AdNetwork.Name constant exactly, case included. An unmatched
            // name is logged and becomes Unknown, so one unrecognised network never drops the rest
            // of the list.
            AdNetworkConfig(
                name = AdNetwork.Name.values().find { name ->
                    name.name == it.name
                } ?: run {
                    Tlog.warn(LogTag.T_MEDIATOR, "Unknown adNetwork name was received in config", "Name" to it.name)
                    AdNetwork.Name.Unknown
                },
                it.key,
                it.id,
                it.timeout,
            )
        })
    }
}
