/*
 * Wraps an ad network adapter's callbacks for one fill, so each impression, click, paid event,
 * close and reward is first added to the reporter with the fill's request, waterfall, zone,
 * network and latency data. Where a publisher listener is set, the event is then posted to it on
 * the UI executor. The closable and rewarded subclasses override the listener2, listener and
 * closableListener getters, so the shared base callbacks reach the most specific listener type.
 * Building an instance already registers the fill with the reporter, before any callback can fire.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class BaseAdapterListener(
    info: AdFillInfo,
    val stateListener: AdStateListener?,
    reporter: ReportManager,
) : ir.tapsell.mediation.BaseAdapterListener(info, stateListener, reporter), AdapterAdStateListener {

    /**
     * Runs after the superclass constructor, so addImpression has seen this fill before any
     * adapter callback on the instance.
     */
    init {
        reporter.addImpression(info)
    }

    /**
     * The base callbacks read this getter instead of stateListener directly; the closable and
     * rewarded subclasses override it to return their own listener.
     */
    open val listener2: AdStateListener?
        get() = stateListener

    /**
     * Final, so every ad type reports a verified impression the same way. The report is added on
     * the caller's thread, and only the listener call is posted to the UI executor; with a null
     * listener only the report is made.
     */
    final override fun onAdImpression() {
        reporter.addReport(
            Report.Impression.Verified(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.config.configId,
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
            )
        )
        listener2?.let { listener ->
            uiExecutor {
                listener.onAdImpression()
            }
        }
    }

    /**
     * Same report-then-dispatch order as onAdImpression, but with a Clicked report.
     */
    final override fun onAdClicked() {
        reporter.addReport(
            Report.Impression.Clicked(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.config.configId,
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
            )
        )
        listener2?.let { listener ->
            uiExecutor {
                listener.onAdClicked()
            }
        }
    }

    /**
     * Only reports revenue; no listener is notified of the paid event. Here waterfallId is passed
     * after the latency, unlike in the impression reports.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        reporter.addReport(
            Report.Revenue(
                fillInfo.requestId,
                fillInfo.zoneId,
                reporter.config.configId,
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                fillInfo.waterfallId,
                revenue,
            )
        )
    }

    /**
     * Follows listener2 unless a subclass overrides this as well; adListener below returns
     * whatever this resolves to.
     */
    override val listener: AdListener?
        get() = listener2

    final override fun adListener(): AdListener? = listener

    // Banner

    class BannerAdapterListener(
        info: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportManager,
    ) : BaseAdapterListener(info, listener, reporter), AdapterAdStateListener.Banner

    // Closable ads

    internal abstract class ClosableAdapterListener(
        info: AdFillInfo,
        val closableStateListener: ir.tapsell.mediation.ad.ClosableAdStateListener?,
        reporter: ReportManager,
    ) : BaseAdapterListener(info, closableStateListener, reporter), AdapterAdStateListener.ClosableAdStateListener {

        /**
         * Reports the close with its completion state, then passes the same state to the closable
         * listener on the UI executor.
         */
        final override fun onAdClosed(state: AdShowCompletionState) {
            reporter.addReport(
                Report.Impression.Closed(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    reporter.config.configId,
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    state
                )
            )
            // Read through closableListener so that RewardedAdapterListener's override applies.
            closableListener?.let { listener ->
                uiExecutor {
                    listener.onAdClosed(state)
                }
            }
        }

        /**
         * Defaults to the constructor's listener. listener2 and listener are pointed at it below,
         * so impression, click and close all reach one object.
         */
        open val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener?
            get() = closableStateListener

        override val listener2: AdStateListener?
            get() = closableListener

        override val listener: AdListener?
            get() = closableListener
    }

    class InterstitialAdapterListener(
        info: AdFillInfo,
        listener: AdStateListener.Interstitial?,
        reporter: ReportManager,
    ) : ClosableAdapterListener(info, listener, reporter), AdapterAdStateListener.Interstitial

    // Rewarded

    class RewardedAdapterListener(
        info: AdFillInfo,
        val rewardedListener: AdStateListener.Rewarded?,
        reporter: ReportManager,
    ) : ClosableAdapterListener(info, rewardedListener, reporter), AdapterAdStateListener.Rewarded {

        /**
         * Reports a Rewarded impression, then calls onRewarded on the UI executor; nothing is
         * dispatched when rewardedListener is null.
         */
        override fun onRewarded() {
            reporter.addReport(
                Report.Impression.Rewarded(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    reporter.config.configId,
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                )
            )
            rewardedListener?.let { listener ->
                uiExecutor {
                    listener.onRewarded()
                }
            }
        }

        /**
         * All three getters return rewardedListener, so the close, impression and click callbacks
         * reach it as well.
         */
        override val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener?
            get() = rewardedListener

        override val listener2: AdStateListener?
            get() = rewardedListener

        override val listener: AdListener?
            get() = rewardedListener
    }

    // Native

    class NativeAdapterListener(
        info: AdFillInfo,
        listener: AdStateListener.Native?,
        reporter: ReportManager,
    ) : BaseAdapterListener(info, listener, reporter), AdapterAdStateListener.Native
}
