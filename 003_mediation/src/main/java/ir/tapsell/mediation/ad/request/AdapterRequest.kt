/*
 * Describes one ad request handed to an adapter, with one subclass per ad type. Each subclass
 * fixes its AdType and adds only the inputs that format needs, such as banner size or video-only
 * for native.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.utils.common.IdGenerator

/**
 * The private constructor limits construction to the nested subclasses.
 */
sealed class AdapterRequest private constructor(
    val mediationRequestIds: List<String>,
    val type: AdType,
    val zoneId: String,
    val id: String = IdGenerator.generateId(),
) {
    class Interstitial(mediationRequestIds: List<String>, zoneId: String)
        : AdapterRequest(mediationRequestIds, AdType.INTERSTITIAL, zoneId)

    class Rewarded(mediationRequestIds: List<String>, zoneId: String)
        : AdapterRequest(mediationRequestIds, AdType.REWARDED, zoneId)

    class RewardedVideo(mediationRequestIds: List<String>, zoneId: String)
        : AdapterRequest(mediationRequestIds, AdType.REWARDED_VIDEO, zoneId)

    class Banner(mediationRequestIds: List<String>, zoneId: String, val bannerSize: BannerSize)
        : AdapterRequest(mediationRequestIds, AdType.BANNER, zoneId)

    class AppOpen(mediationRequestIds: List<String>, zoneId: String)
        : AdapterRequest(mediationRequestIds, AdType.APP_OPEN, zoneId)

    class Native(mediationRequestIds: List<String>, zoneId: String, val videoOnly: Boolean)
        : AdapterRequest(mediationRequestIds, AdType.NATIVE, zoneId)

    /**
     * Both pre-roll variants share the PRE_ROLL type. Default needs no views, while Ima also
     * carries the containers, video player and video path.
     */
    sealed class PreRoll private constructor(mediationRequestIds: List<String>, zoneId: String)
        : AdapterRequest(mediationRequestIds, AdType.PRE_ROLL, zoneId) {

        class Default(mediationRequestIds: List<String>, zoneId: String)
            : PreRoll(mediationRequestIds, zoneId)

        class Ima(
            mediationRequestIds: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String
        ) : PreRoll(mediationRequestIds, zoneId)
    }
}
