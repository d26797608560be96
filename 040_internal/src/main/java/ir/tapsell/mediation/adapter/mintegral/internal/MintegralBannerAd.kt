/*
 * Holds a Mintegral banner view together with its banner size.
 */
package ir.tapsell.mediation.adapter.mintegral.internal

import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView

internal data class MintegralBannerAd(
    val view: MBBannerView,
    val size: BannerSize
)
