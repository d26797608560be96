/*
 * Defines the closed set of public ad request types, one per ad format. Each type passes its fixed
 * AdType and the caller's zoneId to AdRequestBase.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdRequestBase

public sealed class AdRequest {
    public class Interstitial(
        zoneId: String,
    ) : AdRequestBase(
        AdType.INTERSTITIAL,
        zoneId,
    )

    public class Rewarded(
        zoneId: String,
    ) : AdRequestBase(
        AdType.REWARDED,
        zoneId,
    )

    /**
     * Only banner requests carry a BannerSize in addition to the zone.
     */
    public class Banner(
        zoneId: String,
        public val bannerSize: BannerSize,
    ) : AdRequestBase(
        AdType.BANNER,
        zoneId,
    )

    public class Native(
        zoneId: String,
    ) : AdRequestBase(
        AdType.NATIVE,
        zoneId,
    )

    public class AppOpen(
        zoneId: String,
    ) : AdRequestBase(
        AdType.APP_OPEN,
        zoneId,
    )

    /**
     * Sealed, so a pre-roll request is always either Default or Ima, and both report
     * AdType.PRE_ROLL.
     */
    public sealed class PreRoll(
        zoneId: String,
    ) : AdRequestBase(
        AdType.PRE_ROLL,
        zoneId,
    ) {
        public class Default(
            zoneId: String,
        ) : PreRoll(
            zoneId,
        )

        /**
         * Also takes the caller's views and video path. companionContainer is the only one that
         * may be null.
         */
        public class Ima(
            zoneId: String,
            public val container: ViewGroup,
            public val companionContainer: ViewGroup?,
            public val videoPlayer: FrameLayout,
            public val videoPath: String,
        ) : PreRoll(
            zoneId,
        )
    }
}
