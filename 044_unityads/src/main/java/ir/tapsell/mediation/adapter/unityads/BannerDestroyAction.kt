/*
 * A callable that destroys the given Unity banner view when run.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerView

internal class BannerDestroyAction(
    private val view: BannerView,
) : () -> Unit {
    override fun invoke() {
        view.destroy()
    }
}
