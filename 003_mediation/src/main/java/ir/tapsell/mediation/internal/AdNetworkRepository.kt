/*
 * Holds the network, SIM and application info helpers and creates the MediationService used for
 * API calls. Its companion converts raw waterfall entries from the server into typed
 * AdNetworkAdConfig objects, and the waterfall mapping lambdas call it for that.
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

internal class AdNetworkRepository(
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: TelephonyProvider,
    val applicationInfoHelper: ApplicationInfoHelper, tapsellConfig: CoreConfig, moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * Service created against the configured API base url.
     */
    val adNetworkService: MediationService =
        serviceGenerator.createService(tapsellConfig.getApiBaseUrl(), MediationService::class.java, moshi)

    /**
     * The lazy delegate runs AppsInstallationStatusLambda only on first access and then keeps the
     * result, null included, for the life of this repository.
     */
    val extraParamsLazy = lazy(AppsInstallationStatusLambda(this, tapsellConfig))

    internal companion object {
        // Maps each raw entry to the AdNetworkAdConfig subtype matching its raw subtype and keeps
        // the input order. An empty input list gives an empty result.
        fun toAdNetworkAdConfigs(
            repository: AdNetworkRepository,
            waterfall: List<RawAdNetworkAdConfig>,
        ): List<AdNetworkAdConfig> =
            waterfall.map {
                // The lookup is an exact, case-sensitive match against the enum constant names. An
                // unknown name is logged and mapped to Unknown, so the entry stays in the
                // waterfall.
                val adNetworkName = AdNetwork.Name.values().find { name ->
                    name.name == it.adNetwork
                } ?: run {
                    Tlog.warn(LogTag.T_MEDIATOR, "Unknown adNetwork name was received in waterfall", "Name" to it.adNetwork)
                    AdNetwork.Name.Unknown
                }
                // Each raw subtype is checked in turn. Native also carries nativeVideoOnly. Any raw
                // subtype not listed here throws NoWhenBranchMatchedException, which stops the
                // conversion of the whole list.
                if (it is RawAdNetworkAdConfig.Rewarded) {
                    AdNetworkAdConfig.Rewarded(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        options = it.options,
                    )
                } else if (it is RawAdNetworkAdConfig.Interstitial) {
                    AdNetworkAdConfig.Interstitial(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        options = it.options,
                    )
                } else if (it is RawAdNetworkAdConfig.AppOpen) {
                    AdNetworkAdConfig.AppOpen(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        options = it.options,
                    )
                } else if (it is RawAdNetworkAdConfig.Native) {
                    AdNetworkAdConfig.Native(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        nativeVideoOnly = it.nativeVideoOnly,
                        options = it.options,
                    )
                } else if (it is RawAdNetworkAdConfig.Banner) {
                    AdNetworkAdConfig.Banner(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        options = it.options,
                    )
                } else if (it is RawAdNetworkAdConfig.PreRoll) {
                    AdNetworkAdConfig.PreRoll(
                        adNetwork = adNetworkName,
                        zoneId = it.zoneId,
                        gapTime = it.gapTime,
                        timeout = it.timeout,
                        options = it.options,
                    )
                } else throw NoWhenBranchMatchedException()
            }

    }
}
