/*
 * Reports a failed request result to its waiting listener on the UI executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequestHandler
import ir.tapsell.mediation.core.internal.uiExecutor

internal class RequestResultDispatcher(
    private val requestHandler: AdRequestHandler
) : (RequestResult) -> Unit {

    override fun invoke(requestResult: RequestResult) {
        requestHandler.run {
            // The listener is looked up by request id, and removing it makes the failure report
            // one-shot; all ad-network errors are joined into the message through toString.
            requestListeners.remove(requestResult.staticInfo.id)?.run {
                uiExecutor { onFailure(requestResult.adNetworkErrors.toString()) }
            }
        }
    }

}
