/*
 * Pairs a Mintegral banner view with the banner size it was created for.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView

internal data class MintegralBannerAd(
    val view: MBBannerView,
    val size: BannerSize,
)
