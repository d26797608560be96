package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

/**
 * Maps an `AdNetworksConfigResponse` object to a list of `AdNetworkConfig` objects.
 *
 * Names that match no [AdNetwork.Name] are logged and mapped to [AdNetwork.Name.Unknown].
 *
 * @property callback A callback function that is called when the mapping is complete. The list of
 * `AdNetworkConfig` objects is passed to the callback.
 * @property requestFactory A factory for creating ad requests.
 */
class AdNetworkConfigMapper(
    private val callback: (List<AdNetworkConfig>) -> Unit,
    private val requestFactory: AdRequestFactory
): (AdNetworksConfigResponse) -> Unit {

    override fun invoke(p1: AdNetworksConfigResponse) {
        // Every input entry maps to exactly one config, in the same order, so unknown names are
        // never dropped.
        val list = p1.adNetworks.map {
            // Names must equal an enum constant name exactly, including case. A miss logs a
            // warning and falls back to Unknown.
            AdNetworkConfig(
                AdNetwork.Name.values().firstOrNull { n -> n.name == it.name }
                    ?: AdNetwork.Name.Unknown.also { _ ->
                        Tlog.warn("Mediator",
                            "Unknown adNetwork name was received in config",
                            "Name" to it.name)
                    },
                it.key,
                it.placement,
                it.timeout
            )
        }
        // Called exactly once, with an empty list when there are no networks.
        callback.invoke(list)
    }
}
