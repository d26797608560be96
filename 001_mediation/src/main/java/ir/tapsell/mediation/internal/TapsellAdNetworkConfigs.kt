/*
 * Builds the ad-network API service once from the configured base URL and Moshi, runs the
 * ad-network config fetch on the IO dispatcher, and turns raw waterfall entries into typed ad
 * configs. The network, SIM and application helpers are public so that code given this instance,
 * such as the fetch function and the lazily built InstalledAppsProvider, can read device details
 * through it.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TapsellAdNetworkConfigs(
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: SimInfoHelper,
    val applicationInfoHelper: ApplicationInfoHelper,
    tapsellConfig: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {
    /**
     * Created at construction, so every fetch through this instance shares one service bound to
     * the base URL read at that moment.
     */
    private val apiService = serviceGenerator.createService(
        tapsellConfig.getApiBaseUrl(),
        AdNetworkService::class.java,
        moshi
    )

    /**
     * Built on first access only, and handed this instance and the same config.
     */
    private val installedAppsProvider by lazy { InstalledAppsProvider(this, tapsellConfig) }

    /**
     * Runs on Dispatchers.IO so a suspending caller on the main thread is not blocked while the
     * config is fetched.
     */
    suspend fun fetchAdNetworks() = withContext(Dispatchers.IO) {
        fetchAdNetworksConfig(this@TapsellAdNetworkConfigs)
    }

    /**
     * Output keeps input order and size; the ArrayList is presized to list.size, and an empty list
     * gives an empty result.
     */
    fun mapToAdNetworkConfigs(list: List<RawAdNetworkAdConfig>) =
        list.mapTo(ArrayList(list.size)) {
            // Unrecognized network names are reported and mapped to Unknown
            val name = AdNetwork.Name::class.java.enumConstants?.firstOrNull { value ->
                value.name == it.networkName
            } ?: run {
                Tlog.warn(
                    LogTag.T_MEDIATOR,
                    "Unknown adNetwork name was received in waterfall",
                    "Name" to it.networkName
                )
                AdNetwork.Name.Unknown
            }
            // Each raw subtype maps to the typed config of the same kind, copying zoneId, gapTime,
            // timeout and extra unchanged; only Native also carries options.
            when (it) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra,
                )
                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra,
                )
                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra,
                )
                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra,
                    it.options,
                )
                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra,
                )
                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    name,
                    it.zoneId,
                    it.gapTime,
                    it.timeout,
                    it.extra
                )
            }
        }
}
