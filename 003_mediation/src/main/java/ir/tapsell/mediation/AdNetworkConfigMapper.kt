/*
 * Turns an untyped config response into AdNetworkConfig entries and passes the whole list to the
 * callback in one call. Each name is matched against the AdNetwork.Name constants by exact,
 * case-sensitive equality.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

class AdNetworkConfigMapper(
    private val callback: AdNetworksConfigCallback,
    private val waterfallFactory: MediatorRepository
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null argument, or one of any other type, throws ClassCastException here.
        it as AdNetworksConfigResponse
        callback(it.adNetworks.map { responseModel ->
            AdNetworkConfig(
                AdNetwork.Name.values().find { adNetworkName ->
                    adNetworkName.name == responseModel.name
                } ?: run {
                    Tlog.warn(
                        "Mediator",
                        "Unknown adNetwork name was received in config",
                        Pair("Name", responseModel.name)
                    )
                    // Unmatched names become Unknown rather than being dropped, so the list keeps
                    // the response's length and order.
                    AdNetwork.Name.Unknown
                },
                responseModel.appKey,
                responseModel.appId,
                responseModel.timeout
            )
        })
    }
}
