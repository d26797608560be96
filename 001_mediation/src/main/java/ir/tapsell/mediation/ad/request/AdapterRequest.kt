/*
 * Mirrors AdRequest for requests handed to network adapters. Each subtype passes the list of
 * mediationRequestIds to AdapterRequestBase together with the format's AdType and zoneId. Native,
 * AppOpen, Banner and PreRoll.Ima have internal constructors, so outside the module only Rewarded,
 * Interstitial and PreRoll.Default can be created.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdapterRequestBase

public sealed class AdapterRequest {
    public class Rewarded(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.REWARDED,
        zoneId,
    )

    public class Interstitial(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.INTERSTITIAL,
        zoneId,
    )

    /**
     * When the caller omits them, videoOnly is false and options is AdOptions.Native(false).
     */
    public class Native internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
        public val videoOnly: Boolean = false,
        public val options: AdOptions.Native = AdOptions.Native(false),
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.NATIVE,
        zoneId,
    )

    public class AppOpen internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.APP_OPEN,
        zoneId,
    )

    /**
     * The banner size travels with the request alongside the ids and zone.
     */
    public class Banner internal constructor(
        mediationRequestIds: List<String>,
        zoneId: String,
        public val bannerSize: BannerSize,
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.BANNER,
        zoneId,
    )

    /**
     * Sealed like AdRequest.PreRoll, with Default and Ima as its only subtypes, and both are typed
     * PRE_ROLL.
     */
    public sealed class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequestBase(
        mediationRequestIds,
        AdType.PRE_ROLL,
        zoneId,
    ) {
        public class Default(
            mediationRequestIds: List<String>,
            zoneId: String,
        ) : PreRoll(
            mediationRequestIds,
            zoneId,
        )

        /**
         * Carries the same view and path fields as AdRequest.PreRoll.Ima, plus the mediation
         * request ids.
         */
        public class Ima internal constructor(
            mediationRequestIds: List<String>,
            zoneId: String,
            public val container: ViewGroup,
            public val companionContainer: ViewGroup?,
            public val videoPlayer: FrameLayout,
            public val videoPath: String,
        ) : PreRoll(
            mediationRequestIds,
            zoneId,
        )
    }
}
