/*
 * Releases the view held by a banner ad wrapper when this action is run.
 */
package ir.tapsell.mediation.adapter.mintegral

internal class MintegralBannerReleaseAction(private val banner: MintegralBannerAd) : () -> Unit {
    override fun invoke() {
        banner.view.release()
    }
}
