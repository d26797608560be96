/*
 * Shows a loaded rewarded video on the UI thread: it replaces the handler's load listener with a
 * show listener bound to the ad state listener, then calls show.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralShowRewardVideoAction(
    private val handler: MBRewardVideoHandler,
    private val listener: AdapterAdStateListener.Rewarded,
    private val adapter: MintegralRewardedAdapter,
) : () -> Unit {
    override fun invoke() {
        // The listener swap must come before show(), because the load listener left in place would
        // drop the show, close and click events.
        handler.setRewardVideoListener(
            MintegralShowRewardVideoListener(listener, adapter)
        )

        handler.show()
    }

}
