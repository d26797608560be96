/*
 * Releases a bare Mintegral banner view, for callers that hold the view without a
 * MintegralBannerAd wrapper.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBBannerView

internal class MintegralBannerViewReleaseAction(private val view: MBBannerView) : () -> Unit {
    override fun invoke() {
        view.release()
    }
}
