/*
 * Receives Tapsell load callbacks for one mediation request and hands each one to the CPU executor
 * as a task. An available ad goes to StoreAdIdTask, which stores it and reports success. An error
 * goes to ReportAdErrorTask, which reports a failure with the message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.TapsellAdRequestListener

internal class FullScreenAdRequestListener(
    private val adStore: FullScreenAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) = cpuExecutor(
        StoreAdIdTask(
            adId = adId,
            adStore = adStore,
            listener = listener,
            mediationRequestId = mediationRequestId,
            zoneId = zoneId
        )
    )

    override fun onError(message: String?) = cpuExecutor(
        ReportAdErrorTask(
            adStore = adStore,
            listener = listener,
            mediationRequestId = mediationRequestId,
            message = message
        )
    )
}
