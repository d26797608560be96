/*
 * A deferred step that runs after a rewarded ad loads and records its handler for later use.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardLoadSuccessAction(
    private val adapter: MintegralRewardedAdapter,
    private val mediationRequestId: String,
    private val handler: MBRewardVideoHandler,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // The handler is stored under the request id before success is reported, so it is already
        // available when the listener reacts.
        adapter.handlers[mediationRequestId] = handler
        listener.onSuccess(mediationRequestId, emptyList())
    }
}
