package ir.tapsell.mediation

import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * An abstract class implementing [AdapterAdListener]
 * that reports impression failures and forwards them to [adListener]
 *
 * @param fillInfo the fill info of this ad request
 * @param listener the ad listener of this request
 * @property reporter reports the impression failure
 */
abstract class BaseAdapterListener(
    val fillInfo: AdFillInfo,
    open val listener: AdListener?,
    val reporter: ReportManager
) : AdapterAdListener {
    /**
     * Subclasses pick which listener is notified; null still records the failure report.
     */
    abstract fun adListener(): AdListener?

    override fun onAdFailed(message: String) {
        // The report is added on the calling thread before the listener is notified.
        reporter.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.config.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )
        // Listener callbacks are posted to the UI executor, so they run after this method returns.
        adListener()?.apply { uiExecutor { onAdFailed(message) } }
    }
}
