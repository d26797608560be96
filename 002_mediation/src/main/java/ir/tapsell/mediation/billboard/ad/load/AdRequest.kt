/*
 * Models an ad request for each ad format. Every subclass keeps the base class's zoneId, and only
 * Banner adds a bannerSize.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.BannerSize

sealed class AdRequest(val zoneId: String) {
    /**
     * Each subclass carries the Moshi annotation, so Moshi pairs it with the
     * AdRequest_<Name>JsonAdapter class of the same name.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)
}
