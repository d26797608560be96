/*
 * Wraps releasing a Mintegral banner view as a no-argument task.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBBannerView

class ViewReleaseTask(private val view: MBBannerView) : () -> Unit {
    override fun invoke() {
        view.release()
    }
}
