/*
 * Holds one ad network's placement settings for each ad format. It is a sealed hierarchy whose
 * subclasses share the network name, zone id, gap time and timeout from the base constructor, and
 * each subclass supplies its own options. The JSON names on these properties let Moshi read and
 * write each subclass through its own adapter class. Apart from nativeVideoOnly, no constructor
 * parameter has a default, so every other field must be supplied.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

sealed class AdNetworkAdConfig constructor(

    @Json(
        name = "adNetwork"
    )
    val adNetwork: AdNetwork.Name,

    @Json(
        name = "zoneId"
    )
    val zoneId: String,

    @Json(
        name = "gapTime"
    )
    val gapTime: Time,

    @Json(
        name = "timeout"
    )
    val timeout: Time
) {
    /**
     * Declared abstract so each subclass can narrow its type: Native requires AdOptions.Native,
     * while the other formats accept any AdOptions.
     */
    @Json(
        name = "options"
    )
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class PreRoll constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native is the only subclass with an extra flag, nativeVideoOnly, which defaults to false in
     * the constructor. It is also the only one whose options must be the AdOptions.Native subtype.
     */
    @JsonClass(generateAdapter = true)
    class Native constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(
            name = "nativeVideoOnly"
        )
        val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded constructor(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
