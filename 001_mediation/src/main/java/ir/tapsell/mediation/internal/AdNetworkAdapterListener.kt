/*
 * Base for listeners that receive callbacks from an ad network adapter for one filled ad. When the
 * ad fails, it first queues a failed-impression report. That report is built from the fill info
 * plus the reporter's current config id and device time. Then, if the subclass provides an
 * app-facing listener, it sends the failure message to that listener through the UI executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class AdNetworkAdapterListener(
    private val fillInfo: AdFillInfo,
    protected val stateListener: AdStateListener,
    private val reporter: ReportManager
) : AdapterAdListener {

    /**
     * When this is null, the failure is only reported and no listener is notified.
     */
    protected abstract val adListener: AdListener?

    override fun onAdFailed(message: String) {
        val configId = reporter.config.getConfigId()
        val deviceTimeInfo = reporter.deviceTimeInfoProvider.provide()
        reporter.addReport(
            Report.Impression.Failed(
                requestId = fillInfo.requestId,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = configId,
                connectionType = fillInfo.connectionType,
                filledNetwork = fillInfo.filledNetwork,
                filledSubNetwork = fillInfo.subNetwork,
                fillLatency = fillInfo.latency,
                deviceTimeInfo = deviceTimeInfo,
                errorMessage = message
            )
        )
        // The report is always queued before the listener is notified, and the notification is
        // handed to uiExecutor rather than called directly.
        adListener?.run {
            AdFailedUiTask(
                listener = this,
                message = message
            ).also { uiExecutor(it) }
        }
    }
}
