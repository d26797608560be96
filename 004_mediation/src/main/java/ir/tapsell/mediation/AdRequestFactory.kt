/*
 * Converts the raw ad-network configs of a waterfall response into typed AdNetworkAdConfig
 * objects, resolving each network name to an AdNetwork.Name. It also builds an ApiService at
 * construction time from the configured API base URL, the shared Moshi instance and the context.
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

internal class AdRequestFactory constructor(
    private val userInfoHolder: UserInfoHolder,
    private val networkInfoHelper: NetworkInfoHelper,
    private val simInfoHelper: CarrierNameProvider,
    context: Context,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi,
) {

    /**
     * Created once when the factory is constructed, so the base URL is read from tapsellConfig at
     * that moment and later config changes do not reach it.
     */
    private val apiService: ApiService = ServiceGenerator.createService(
        baseUrl = getApiBaseUrl(tapsellConfig),
        clazz = ApiService::class.java,
        moshi = moshi,
        context = context
    )

    /**
     * Produces exactly one typed config per raw entry, in the same order; an empty list yields an
     * empty list and no entries are dropped.
     */
    fun mapAdNetworkConfigs(rawAdConfigs: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> {
        return rawAdConfigs.map {
            // Compares with the enum constant's name exactly and case-sensitively, so networkName
            // "abc" would not match a constant named Abc.
            val name = AdNetwork.Name.values().firstOrNull { name -> name.name == it.networkName }
            if (name == null) {
                Tlog.warn(
                    "Mediator",
                    "Unknown adNetwork name was received in waterfall",
                    "Name" to it.networkName
                )
            }
            // Unrecognised names are kept as Unknown rather than filtered out, after the warning
            // above.
            val safeName = name ?: AdNetwork.Name.Unknown
            // Used as an exhaustive expression with no else branch, so each new
            // RawAdNetworkAdConfig subtype needs a branch here before this compiles; only Native
            // copies an extra field, nativeTemplate into native_template.
            when (it) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    metadata = it.metadata()
                )
                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    metadata = it.metadata()
                )
                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    metadata = it.metadata()
                )
                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    native_template = it.nativeTemplate,
                    metadata = it.metadata()
                )
                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    metadata = it.metadata()
                )
                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    networkName = safeName,
                    id = it.id,
                    adUnitId = it.adUnitId,
                    priority = it.priority,
                    metadata = it.metadata()
                )
            }
        }
    }
}
