/*
 * Models the waterfall reply as a sealed hierarchy with one subclass per ad format. Each subclass
 * shares the waterfallId passed to the base constructor, narrows waterfall to a list of that
 * format's RawAdNetworkAdConfig and fixes adType.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(@Json(name = "waterfallId") val waterfallId: String) {

    @JsonClass(generateAdapter = true)
    class Banner(waterfallId: String, @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Banner>) :
        WaterfallResponse(waterfallId) {
        /**
         * adType is set in the body rather than in the constructor, so the adapters neither read
         * it from JSON nor write it.
         */
        override val adType: AdType = AdType.BANNER
    }

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Interstitial>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.INTERSTITIAL
    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.REWARDED
    }

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Native>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.NATIVE
    }

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
    ) : WaterfallResponse(waterfallId) {
        override val adType: AdType = AdType.PRE_ROLL
    }

    /**
     * Callers can read adType and waterfall from any subclass without knowing which one they hold.
     */
    abstract val adType: AdType
    abstract val waterfall: List<RawAdNetworkAdConfig>
}
