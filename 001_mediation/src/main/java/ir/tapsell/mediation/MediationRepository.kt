/*
 * Creates the Retrofit client for AdNetworkApi against the configured API base URL. It also
 * converts raw ad network configs sent by the server into typed AdNetworkAdConfig values. The
 * client is built once, when the repository is constructed, from the config, the Moshi instance
 * and the context. Conversion resolves each entry's network name to an AdNetwork.Name and copies
 * its fields into the config class for that ad type.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.getApiBaseUrl
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.user.UserInfoHolder

/**
 * Holds the mediation API service and maps raw ad network configs
 * received from the server to [AdNetworkAdConfig]s.
 */
internal class MediationRepository(
    private val userInfoHolder: UserInfoHolder,
    private val networkInfoHelper: NetworkInfoHelper,
    private val simInfoHelper: SimInfoHelper,
    context: Context,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi,
) {
    /**
     * Created eagerly during construction, so every call made through this repository uses the
     * base URL that tapsellConfig gave at that moment.
     */
    private val adNetworkApi: AdNetworkApi = ServiceGenerator.createService(
        baseUrl = tapsellConfig.getApiBaseUrl(),
        clazz = AdNetworkApi::class.java,
        moshi = moshi,
        context = context,
    )

    /**
     * Keeps order and size: each raw entry yields exactly one config, so an empty list maps to an
     * empty list.
     */
    private fun mapToAdNetworkConfigs(data: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> {
        // The network name must equal an enum constant's name exactly, including case. A raw name
        // that differs only in letter case falls through to Unknown.
        return data.map { adNetworkConfig ->
            val name = AdNetwork.Name.values()
                .firstOrNull { it.name == adNetworkConfig.networkName }
                ?: run {
                    // Unrecognised names are logged but still mapped, so the entry stays in the
                    // result as Unknown instead of being dropped.
                    Tlog.warn("Mediator", "Unknown adNetwork name was received in waterfall", "Name" to adNetworkConfig.networkName)
                    AdNetwork.Name.Unknown
                }
            // This when has no else branch, so it must cover every RawAdNetworkAdConfig subtype,
            // and a new subtype needs its own branch here. Each branch copies thisAdId into adId.
            // Only Native also carries background.
            when (adNetworkConfig) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )

                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )

                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )

                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    background = adNetworkConfig.background,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )

                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )

                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    networkName = name,
                    rewardUnitCodeName = adNetworkConfig.rewardUnitCodeName,
                    adId = adNetworkConfig.thisAdId,
                    id = adNetworkConfig.id,
                    showType = adNetworkConfig.showType
                )
            }
        }
    }
}
