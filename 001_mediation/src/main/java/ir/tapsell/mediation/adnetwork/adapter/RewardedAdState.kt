/*
 * Extends the closable ad state for rewarded ads by adding a reward step that mirrors closing.
 * That step sends a rewarded-impression report, then a reward callback on the UI executor. The
 * narrower listener type is passed up, so the close path uses the same rewarded listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.RewardedAdStateListener
import ir.tapsell.mediation.internal.RewardedCallback
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.Reporter

internal class RewardedAdState(
    adInfo: AdFillInfo,
    override val closableListener: RewardedAdStateListener?,
    reporter: Reporter
) : ClosableAdState(adInfo, closableListener, reporter), AdapterAdStateListener.Rewarded {

    /**
     * Sends the same fields as the closed report except the completion state, on the caller's
     * thread. When the listener is null, the report still goes out and only the RewardedCallback
     * is skipped.
     */
    override fun onRewarded() {
        reporter.report(
            Report.Impression.Rewarded(
                zoneId = adInfo.zoneId,
                adId = adInfo.adId,
                trackingId = adInfo.trackingId,
                configId = reporter.config.configId,
                connectionType = adInfo.connectionType,
                adNetwork = adInfo.adNetwork,
                subNetwork = adInfo.subNetwork,
                requestResponseLatency = adInfo.requestResponseLatency,
                timeInfo = reporter.timeInfoProvider.getDeviceTimeInfo()
            )
        )

        closableListener?.let { uiExecutor(RewardedCallback(it)) }
    }

}
