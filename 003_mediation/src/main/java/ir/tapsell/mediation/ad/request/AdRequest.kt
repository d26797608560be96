/*
 * Describes one ad load request per ad format as a closed hierarchy, where each subclass fixes its
 * AdType and adds only the inputs its format needs. Every instance gets a fresh id from
 * IdGenerator, since no subclass passes one, and zoneId can still be reassigned after
 * construction.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.utils.common.IdGenerator

sealed class AdRequest(
    val id: String = IdGenerator.generateId(),
    val type: AdType,
    var zoneId: String
) {
    /**
     * Only Banner carries a size alongside the zone.
     */
    class Banner(
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdRequest(
        type = AdType.BANNER,
        zoneId = zoneId
    )

    class AppOpen(
        zoneId: String
    ) : AdRequest(
        type = AdType.APP_OPEN,
        zoneId = zoneId
    )

    class Interstitial(
        zoneId: String
    ) : AdRequest(
        type = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    /**
     * Pre-roll requests split into an Ima variant, which carries the views and video path needed
     * to play the ad, and a Default variant holding only the zone.
     */
    sealed class PreRoll(
        zoneId: String
    ) : AdRequest(
        type = AdType.PRE_ROLL,
        zoneId = zoneId
    ) {
        /**
         * @param container Holds the ad
         * @param companionContainer Holds the companion banner ad if one exists
         * @param videoPlayer Plays the ad
         * @param videoPath Video path
         */
        class Ima(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String
        ) : PreRoll(zoneId)

        class Default(zoneId: String) : PreRoll(zoneId)
    }

    class Rewarded(
        zoneId: String
    ) : AdRequest(
        type = AdType.REWARDED,
        zoneId = zoneId
    )

    class Native(
        zoneId: String
    ) : AdRequest(
        type = AdType.NATIVE,
        zoneId = zoneId
    )
}
