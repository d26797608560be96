package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportImpl

/**
 * An abstract implementation of the [AdapterAdListener] interface.
 *
 * This class reports the ad failure to the [reporter] and calls the [AdFailedAction] with the
 * listener returned by [getListener].
 *
 * @property fillInfo The information about the ad fill.
 * @property listener The [AdListener] to notify of the ad failure.
 * @property reporter The [ReportImpl] to report the ad failure.
 */
abstract class AbstractAdapterListener(
    private val fillInfo: AdFillInfo,
    private val listener: AdListener?,
    private val reporter: ReportImpl
) : AdapterAdListener {
    /**
     * Resolved when the failure happens, not taken from the constructor's listener.
     */
    abstract fun getListener(): AdListener?

    override fun onAdFailed(message: String) {
        // The failure is reported first, and it is reported even when no listener is returned.
        reporter.report(
            Report.Impression.Failed(
                fillInfo.adId,
                fillInfo.zoneId,
                fillInfo.adType,
                reporter.config.getConfigId(),
                fillInfo.requestId,
                fillInfo.price,
                fillInfo.network,
                fillInfo.fillTime,
                message
            )
        )
        // A null listener means nothing is notified. Otherwise the notification runs on the UI
        // executor.
        getListener()?.let { uiExecutor(AdFailedAction(it, message)) }
    }
}
