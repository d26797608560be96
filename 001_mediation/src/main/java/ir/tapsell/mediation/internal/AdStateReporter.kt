/*
 * Turns an ad's lifecycle events into reports sent through ReportManager and passes user-facing
 * events on to the app's listener. Constructing an instance sends an Initial impression report.
 * The adapter callbacks onAdImpression, onAdClicked and onPaidEvent each build a further report
 * from the same fillInfo fields, plus the current config id and device time. Impression and click
 * events also reach the optional AdStateListener on the UI executor, while revenue is only
 * reported.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class AdStateReporter(
    fillInfo: AdFillInfo,
    override val listener: AdStateListener?,
    reporter: ReportManager
) : AdStateBase(fillInfo, listener, reporter), AdapterAdStateListener {

    /**
     * Runs at construction, so the Initial report is always sent before any callback on this
     * instance can send a Verified or Clicked report.
     */
    init {
        val impressionReport = Report.Impression.Initial(
            fillInfo.requestId,
            fillInfo.sspName,
            fillInfo.zoneId,
            reporter.config.getConfigId(),
            fillInfo.sdkNameAndVersion,
            fillInfo.appVersion,
            fillInfo.appName,
            fillInfo.appPackage,
            reporter.deviceTimeInfoProvider.currentInfo()
        )
        reporter.report(impressionReport)
    }

    override fun onAdImpression() {
        val impressionReport = Report.Impression.Verified(
            fillInfo.requestId,
            fillInfo.sspName,
            fillInfo.zoneId,
            reporter.config.getConfigId(),
            fillInfo.sdkNameAndVersion,
            fillInfo.appVersion,
            fillInfo.appName,
            fillInfo.appPackage,
            reporter.deviceTimeInfoProvider.currentInfo()
        )
        reporter.report(impressionReport)
        // The report is sent first, on the calling thread; the listener call is posted to the UI
        // executor and is skipped when no listener was given.
        listener?.let {
            uiExecutor { it.onAdImpression() }
        }
    }

    override fun onAdClicked() {
        val impressionReport = Report.Impression.Clicked(
            fillInfo.requestId,
            fillInfo.sspName,
            fillInfo.zoneId,
            reporter.config.getConfigId(),
            fillInfo.sdkNameAndVersion,
            fillInfo.appVersion,
            fillInfo.appName,
            fillInfo.appPackage,
            reporter.deviceTimeInfoProvider.currentInfo()
        )
        reporter.report(impressionReport)
        listener?.let {
            uiExecutor { it.onAdClicked() }
        }
    }

    /**
     * Revenue goes only to ReportManager; the app listener is not told of paid events here.
     */
    override fun onPaidEvent(revenue: AdRevenue) {
        val revenueReport = Report.Revenue(
            fillInfo.requestId,
            fillInfo.zoneId,
            reporter.config.getConfigId(),
            fillInfo.sdkNameAndVersion,
            fillInfo.appVersion,
            fillInfo.appName,
            fillInfo.appPackage,
            reporter.deviceTimeInfoProvider.currentInfo(),
            fillInfo.sspName,
            revenue
        )
        reporter.report(revenueReport)
    }
}
