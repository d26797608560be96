/*
 * Wraps a result listener and fill info in a no-argument callback that reports success.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo

internal class AdFilledAction(listener: RequestResultListener, info: AdFillInfo) :
    Function0<Unit> {
    val listener: RequestResultListener
    val info: AdFillInfo

    init {
        this.listener = listener
        this.info = info
    }

    public override fun invoke() {
        // Passes the fill's request id to the listener as the ad id.
        listener.onSuccess(info.requestId)
    }
}
