/*
 * Models the per-network ad configuration received as JSON, with one subclass per ad format. All
 * subclasses share the network name, zone id, gap time and timeout held in the sealed base. Each
 * subclass has a generated Moshi adapter and supplies a format-specific options value, which takes
 * a default when the JSON omits it.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

/**
 * The private constructor lets only the nested subclasses extend this base, so a when over its
 * subtypes can be exhaustive.
 */
sealed class RawAdNetworkAdConfig private constructor(
    @param:Json(name = "adNetwork") internal val adNetwork: String,
    @param:Json(name = "zoneId") internal val zoneId: String,
    @param:Json(name = "gapTime") internal val gapTime: Time,
    @param:Json(name = "timeout") internal val timeout: Time
) {
    /**
     * Declared abstract so that each subclass overrides it with its own default; the annotation
     * names the JSON key.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Banner,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Interstitial,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Rewarded,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
    /**
     * Native is the only format with an extra field: nativeVideoOnly, which defaults to false. It
     * also narrows options to AdOptions.Native, whose default is built with false.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @param:Json(name = "nativeVideoOnly") internal val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false),
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.AppOpen,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.PreRoll,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
