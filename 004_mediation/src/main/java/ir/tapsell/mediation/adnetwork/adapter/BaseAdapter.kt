/*
 * Ties an ad network's callbacks for one filled ad to reporting and to the app's listener.
 * Building an adapter reports its fill info. Each later impression, click, paid, close or reward
 * event first sends a report built from fillInfo and the config id, then, if a listener exists,
 * hands a task to uiExecutor. Subclasses only redirect which typed listener the getters return,
 * since the event methods are final.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.getConfigId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.AbstractAdapterListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportImpl

abstract class BaseAdapter(
    info: AdFillInfo,
    listener: AdStateListener?,
    reporter: ReportImpl
) : AbstractAdapterListener(info, listener, reporter), AdapterAdStateListener {

    /**
     * Private copy of the listener; the constructor parameter otherwise only goes to the parent,
     * so this field backs the default getStateListener.
     */
    private val listener2 = listener

    /**
     * Runs at construction, so each adapter reports its fill before any event can arrive.
     */
    init {
        reporter.report(info)
    }

    open fun getStateListener(): AdStateListener? {
        return listener2
    }

    final override fun onAdImpression() {
        reporter.report(
            Report.Impression.Verified(
                adId = fillInfo.adId,
                adType = fillInfo.adType,
                placementId = fillInfo.placementId,
                configId = reporter.config.getConfigId(),
                requestId = fillInfo.requestId,
                adUnitId = fillInfo.adUnitId,
                adNetwork = fillInfo.adNetwork,
                adNetworkId = fillInfo.adNetworkId
            )
        )

        // When the getter returns null, the report above has still gone out; only the UI callback
        // is skipped.
        val listener = getStateListener()
        listener?.let {
            uiExecutor(ImpressionTask(it))
        }
    }

    final override fun onAdClicked() {
        reporter.report(
            Report.Impression.Clicked(
                adId = fillInfo.adId,
                adType = fillInfo.adType,
                placementId = fillInfo.placementId,
                configId = reporter.config.getConfigId(),
                requestId = fillInfo.requestId,
                adUnitId = fillInfo.adUnitId,
                adNetwork = fillInfo.adNetwork,
                adNetworkId = fillInfo.adNetworkId
            )
        )
        // Same order as impressions: the report goes first, then ClickTask.
        val listener = getStateListener()
        listener?.let {
            uiExecutor(ClickTask(it))
        }
    }

    /**
     * Paid events are only reported; no listener is notified.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        reporter.report(
            Report.Revenue(
                adId = fillInfo.adId,
                placementId = fillInfo.placementId,
                configId = reporter.config.getConfigId(),
                requestId = fillInfo.requestId,
                adUnitId = fillInfo.adUnitId,
                adNetwork = fillInfo.adNetwork,
                adNetworkId = fillInfo.adNetworkId,
                adType = fillInfo.adType,
                revenue = revenue,
            )
        )
    }


    /**
     * Delegates to getStateListener so both lookups return the same object, even when a subclass
     * overrides the getter.
     */
    override fun getListener(): AdListener? {
        return getStateListener()
    }

    /**
     * Adds nothing to the base; the typed listener parameter only narrows what callers may pass.
     */
    class BannerAdapter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportImpl
    ) : BaseAdapter(adInfo, listener, reporter), AdapterAdStateListener.Banner

    class NativeAdapter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Native?,
        reporter: ReportImpl
    ) : BaseAdapter(adInfo, listener, reporter), AdapterAdStateListener.Native

    /**
     * Base for closable formats: it adds the close event and routes every listener lookup through
     * getClosableListener.
     */
    abstract class ClosableAdapter(
        info: AdFillInfo,
        listener: ClosableAdStateListener?,
        reporter: ReportImpl
    ) : BaseAdapter(info, listener, reporter), AdapterAdStateListener.ClosableAdStateListener {

        private val closableListener = listener

        /**
         * Open so that RewardedAdapter can substitute its own listener.
         */
        open fun getClosableListener(): ClosableAdStateListener? {
            return closableListener
        }

        /**
         * Reports the close with its completion state, then hands that same state to the listener
         * task, so the report and the callback agree.
         */
        final override fun onAdClosed(completionState: AdShowCompletionState) {
            reporter.report(
                Report.Impression.Closed(
                    adId = fillInfo.adId,
                    adType = fillInfo.adType,
                    placementId = fillInfo.placementId,
                    configId = reporter.config.getConfigId(),
                    requestId = fillInfo.requestId,
                    adUnitId = fillInfo.adUnitId,
                    adNetwork = fillInfo.adNetwork,
                    adNetworkId = fillInfo.adNetworkId,
                    adShowCompletionState=completionState
                )
            )
            val listener = getClosableListener()
            listener?.let {
                uiExecutor(
                    AdClosedTask(it, completionState)
                )
            }
        }

        /**
         * Pointing these at getClosableListener makes impression, click and close callbacks reach
         * one listener.
         */
        override fun getStateListener(): AdStateListener? {
            return getClosableListener()
        }

        override fun getListener(): AdListener? {
            return getClosableListener()
        }
    }

    class InterstitialAdapter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Interstitial?,
        reporter: ReportImpl
    ) : ClosableAdapter(adInfo, listener, reporter), AdapterAdStateListener.Interstitial

    class AppOpenAdapter(
        adInfo: AdFillInfo,
        listener: AdStateListener.AppOpen?,
        reporter: ReportImpl
    ) : ClosableAdapter(adInfo, listener, reporter), AdapterAdStateListener.AppOpen

    class RewardedAdapter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Rewarded?,
        reporter: ReportImpl
    ) : ClosableAdapter(adInfo, listener, reporter), AdapterAdStateListener.Rewarded {

        /**
         * Keeps the Rewarded type so onRewarded can build a RewardedTask; the getters below return
         * this same object.
         */
        private val rewardedListener = listener

        final override fun onRewarded() {
            reporter.report(
                Report.Impression.Rewarded(
                    adId=fillInfo.adId,
                    adType=fillInfo.adType,
                    placementId=fillInfo.placementId,
                    configId=reporter.config.getConfigId(),
                    requestId=fillInfo.requestId,
                    adUnitId=fillInfo.adUnitId,
                    adNetwork=fillInfo.adNetwork,
                    adNetworkId=fillInfo.adNetworkId
                )
            )
            // Reads the field directly; since getClosableListener is final and returns this field,
            // the result matches the getter.
            rewardedListener?.let { listener ->
                uiExecutor(
                    RewardedTask(listener)
                )
            }
        }

        /**
         * All three lookups are final and return rewardedListener, so no further subclass can
         * split where events go.
         */
        final override fun getClosableListener(): ClosableAdStateListener? {
            return rewardedListener
        }

        final override fun getStateListener(): AdStateListener? {
            return rewardedListener
        }

        final override fun getListener(): AdListener? {
            return rewardedListener
        }
    }
}
