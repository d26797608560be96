/*
 * Provides the shared base for ad states that can be closed. On close, it sends a
 * closed-impression report built from the fill info, config id and device time. It then passes the
 * completion state to the publisher's listener on the UI executor. Subclasses narrow the listener
 * type by overriding closableListener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.AdClosedCallback
import ir.tapsell.mediation.internal.AdStateReporter
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.Reporter

internal abstract class ClosableAdState(
    adInfo: AdFillInfo,
    open val closableListener: ClosableAdStateListener?,
    reporter: Reporter
) : AdStateReporter(adInfo, closableListener, reporter), AdapterAdStateListener.ClosableAdStateListener {

    /**
     * Points the base reporter's listener at closableListener, so a subclass's narrower override
     * is the one the base class sees.
     */
    override val listener: AdStateListener?
        get() = closableListener

    /**
     * This method is final so every closable ad follows the same order: report first, then
     * callback. The report is sent on the calling thread.
     */
    final override fun onAdClosed(completionState: AdShowCompletionState) {
        reporter.report(
            Report.Impression.Closed(
                zoneId = adInfo.zoneId,
                adId = adInfo.adId,
                trackingId = adInfo.trackingId,
                configId = reporter.config.configId,
                connectionType = adInfo.connectionType,
                adNetwork = adInfo.adNetwork,
                subNetwork = adInfo.subNetwork,
                requestResponseLatency = adInfo.requestResponseLatency,
                timeInfo = reporter.timeInfoProvider.getDeviceTimeInfo(),
                showCompletionState = completionState
            )
        )

        // A null listener still gets the report; only the callback is skipped.
        closableListener?.let { uiExecutor(AdClosedCallback(it, completionState)) }
    }

}
