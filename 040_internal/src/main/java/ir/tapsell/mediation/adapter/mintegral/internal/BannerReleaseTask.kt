/*
 * Callable task releasing the wrapped banner ad's view when invoked.
 */
package ir.tapsell.mediation.adapter.mintegral.internal

internal class BannerReleaseTask(
    private val ad: MintegralBannerAd
) : () -> Unit {

    override fun invoke() {
        ad.view.release()
    }

}
