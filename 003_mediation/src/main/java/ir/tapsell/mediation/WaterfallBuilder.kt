/*
 * Creates the mediation API client from the core config and context. It also converts raw ad
 * network configs from waterfall responses into typed configs. Each raw network name is matched
 * against the AdNetwork.Name constants, and a name with no match is logged and mapped to Unknown.
 * Each raw ad type then becomes its matching typed config, in the same order as the input list.
 * The user, network and SIM helpers are exposed as properties for other code.
 */
package ir.tapsell.mediation

import android.content.Context

import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.user.UserInfoHolder

internal class WaterfallBuilder(
	val userInfoHolder: UserInfoHolder,
	val networkInfoHelper: NetworkInfoHelper,
	val simInfoHelper: SimInfoHelper,
	context: Context,
	tapsellConfig: TapsellConfig,
	moshi: TapsellMoshi
) {

	/**
	 * Built once per builder during construction, using the base URL derived from the core config.
	 */
	val api = ServiceGenerator
		.createService(
			getApiBaseUrl(tapsellConfig),
			MediationApi::class.java,
			moshi,
			context
		)

	fun mapAdNetworkConfigs(
		rawConfigs: List<RawAdNetworkAdConfig>,
	): List<AdNetworkAdConfig> {
		return rawConfigs.map {
			// The match compares constant names exactly, so a raw name that differs from a
			// constant only in letter case still counts as unknown.
			val networkName = AdNetwork.Name
				.values()
				.firstOrNull { name ->
					name.name == it.adNetwork
				} ?: AdNetwork.Name.Unknown.also { networkName ->
				Tlog.warn(
					"Mediator",
					"Unknown adNetwork name was received in waterfall",
					"Name" to it.adNetwork
				)
			}
			// Each branch copies the zone id, gap time, timeout and options unchanged; only Native
			// also passes nativeVideoOnly through.
			when (it) {
				is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.options
				)
				is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.options
				)
				is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.options
				)
				is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.nativeVideoOnly,
					it.options
				)
				is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.options
				)
				is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
					networkName,
					it.zoneId,
					it.gapTime,
					it.timeout,
					it.options
				)
			}
		}
	}
}
