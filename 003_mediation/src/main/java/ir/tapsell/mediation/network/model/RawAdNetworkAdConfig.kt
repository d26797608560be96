/*
 * Models one ad network's settings for a single ad placement, as read from JSON by Moshi. The
 * sealed base holds the fields shared by all placement kinds. Each of the six ad formats is a
 * subclass with its own generated adapter, which forwards the shared values to the base. Each
 * subclass also supplies its own default for options.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

/**
 * nativeVideoOnly defaults to false, and only Native forwards a value for it, so every other
 * subclass always reports false.
 */
sealed class RawAdNetworkAdConfig(
        @Json(name = "adNetwork")
        val adNetwork: String,
        @Json(name = "zoneId")
        val zoneId: String,
        @Json(name = "gapTime")
        val gapTime: Time,
        @Json(name = "timeout")
        val timeout: Time,
        @Json(name = "nativeVideoOnly")
        val nativeVideoOnly: Boolean = false,
) {

    /**
     * Abstract so each subclass picks its own declared type and default for the options it
     * carries.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    /**
     * With Moshi codegen, an absent "options" key falls back to the Kotlin default, here
     * AdOptions.Banner; the same pattern holds for the other subclasses.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            override val options: AdOptions = AdOptions.Banner,
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
    )

    @JsonClass(generateAdapter = true)
    class AppOpen(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            override val options: AdOptions = AdOptions.AppOpen,
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
    )

    @JsonClass(generateAdapter = true)
    class Interstitial(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            override val options: AdOptions = AdOptions.Interstitial,
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
    )

    @JsonClass(generateAdapter = true)
    class Rewarded(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            override val options: AdOptions = AdOptions.Rewarded,
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
    )

    /**
     * options is narrowed to AdOptions.Native so callers get native fields without a cast.
     * nativeVideoOnly has no default, so JSON without it fails to parse.
     */
    @JsonClass(generateAdapter = true)
    class Native(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            nativeVideoOnly: Boolean,
            override val options: AdOptions.Native = AdOptions.Native(),
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
            nativeVideoOnly = nativeVideoOnly,
    )

    /**
     * Defaults to a new AdOptions.Native() but exposes it only as AdOptions, and leaves
     * nativeVideoOnly at false.
     */
    @JsonClass(generateAdapter = true)
    class PreRoll(
            adNetwork: String,
            zoneId: String,
            gapTime: Time,
            timeout: Time,
            override val options: AdOptions = AdOptions.Native(),
    ) : RawAdNetworkAdConfig(
            adNetwork = adNetwork,
            zoneId = zoneId,
            gapTime = gapTime,
            timeout = timeout,
    )
}
