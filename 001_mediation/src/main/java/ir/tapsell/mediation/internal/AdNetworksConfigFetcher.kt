/*
 * Fetches the enabled ad network configs from the API and returns them as a Result. HTTP errors
 * and any thrown error become a failure instead of propagating.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdNetworksConfigFetcher(private val adNetworkConfigs: TapsellAdNetworkConfigs) {
    suspend fun fetch(): Result<List<AdNetworkConfig>> {
        return try {
            val response = adNetworkConfigs.apiService.getAdNetworksConfig()
            if (!response.isSuccessful)
                throw TapsellException("Error fetching enabled adnetworks config: ${response.code()} - ${response.message()}")
            // A null body yields an empty list, which still counts as a success.
            Result.success((response.body()?.adNetworks ?: listOf()).map {
                // Names must match an enum constant exactly. An unrecognised name is logged and
                // kept as Unknown rather than dropped.
                val name: AdNetwork.Name = AdNetwork.Name.values().firstOrNull { name -> name.name == it.name }
                        ?: run {
                            Tlog.warn(LogTag.T_MEDIATOR, "Unknown adNetwork name was received in config", "Name" to it.name)
                            AdNetwork.Name.Unknown
                        }
                AdNetworkConfig(name, it.appId, it.apiKey, it.timeout)
            })
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
