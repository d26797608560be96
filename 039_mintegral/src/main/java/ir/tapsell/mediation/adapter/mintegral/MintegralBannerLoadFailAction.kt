/*
 * Reports a failed banner load for one request, then releases that banner view on the UI thread.
 * The failure is always sent, but the release is guarded by the owner's loadedIds, so a repeated
 * failure for the same request id is reported again without releasing the view a second time.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBBannerView

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.uiExecutor

internal class MintegralBannerLoadFailAction(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String,
    private val owner: MintegralBannerAdapter,
    private val view: MBBannerView,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, message, emptyList())

        // release the view only once per request id
        if (!owner.loadedIds.contains(requestId)) {
            // The id is recorded before the release is queued, so a second call with this id skips
            // the release even if the first release has not run yet.
            owner.loadedIds += requestId
            uiExecutor {
                MintegralBannerViewReleaseAction(view)()
            }
        }
    }

}
