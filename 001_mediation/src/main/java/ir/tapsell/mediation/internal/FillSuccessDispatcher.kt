/*
 * On a successful fill, tells the listener that was waiting on that request, on the UI executor,
 * that its request succeeded.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdRequestHandler
import ir.tapsell.mediation.core.internal.uiExecutor

internal class FillSuccessDispatcher(
    private val requestHandler: AdRequestHandler
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        requestHandler.run {
            // Removing the listener, keyed by request id, makes this one-shot: a second fill with
            // the same id finds nothing and notifies no one.
            requestListeners.remove(fillInfo.requestId)?.run {
                uiExecutor { onSuccess(fillInfo.requestId) }
            }
        }
    }

}
