package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackHolder

/**
 * Notifies the [listener] callback for the given ad through the callback holder.
 */
class AdCallbackNotifyTask(
    private val callbackHolder: CallbackHolder,
    private val ad: BillboardAdData,
    private val listener: Callback,
) : () -> Unit {

    /**
     * Notifies synchronously on the calling thread; only ad.adId is passed to the holder.
     */
    override fun invoke() {

        // Notify callback holder
        callbackHolder.notifyCallback(ad.adId, listener)
    }
}
