package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackHolder
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * Moves the notification of the [listener] callback for the given ad to the CPU executor.
 */
class AdCallbackDispatchTask(
    private val callbackHolder: CallbackHolder,
    private val ad: BillboardAdData,
    private val listener: Callback,
) : () -> Unit {

    /**
     * Returns immediately; the notification runs later on the CPU executor, not on the caller's
     * thread.
     */
    override fun invoke() {

        // Notify callback holder on the CPU executor
        cpuExecutor {
            callbackHolder.notifyCallback(ad.adId, listener)
        }
    }
}
