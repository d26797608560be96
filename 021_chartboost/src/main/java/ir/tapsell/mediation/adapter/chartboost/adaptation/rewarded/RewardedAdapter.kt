package ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded

import android.app.Activity
import android.content.Context
import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener
import com.chartboost.heliumsdk.ad.HeliumRewardedAd
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.chartboost.adaptation.InfoAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter as RewardedAdNetworkAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class RewardedAdapter(
    private val context: Context,
    private val infoAdapter: InfoAdapter
) : RewardedAdNetworkAdapter() {

    private val ads: MutableMap<String, HeliumRewardedAd> = mutableMapOf()
    private val adsClickState: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()
    private val adsCloseState: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()
    private val adsFailureState: MutableMap<String, BehaviorRelay<String>> = mutableMapOf()
    private val adsImpressionState: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()
    private val adsRewardState: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()
    private val adsRevenueState: MutableMap<String, BehaviorRelay<AdRevenue>> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One Helium ad is created per mediation request id, and every map below is keyed by that
        // id.
        request.mediationRequestIds.forEach { mrid ->
            uiExecutor {
                // Without an activity, the adapter's own context is used to build the ad.
                val ad = HeliumRewardedAd(
                    activity ?: context,
                    request.zoneId,
                    RewardedFullscreenListener(
                        listener,
                        mrid,
                        this
                    )
                )
                ad.load()
                // The ad is registered only after load() has been called, and on cpuExecutor,
                // where the listener callbacks also write their maps; a showAd for this id that
                // runs before this task finds nothing.
                cpuExecutor { ads[mrid] = ad }
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // fetchOrCreate lets either the callbacks or showAd create a relay first, so both sides
        // share one relay per id. An id with no stored ad throws AdNotFoundException.
        ads[id]?.also { ad ->
            adsClickState.fetchOrCreate(id).justDo { listener.onAdClicked() }
            // The close error is not inspected, so completion is always reported as UNKNOWN.
            adsCloseState.fetchOrCreate(id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
            adsFailureState.fetchOrCreate(id).justDo { listener.onAdFailed(it) }
            adsImpressionState.fetchOrCreate(id).justDo { listener.onAdImpression() }
            adsRewardState.fetchOrCreate(id).justDo { listener.onRewarded() }
            adsRevenueState.fetchOrCreate(id).justDo { listener.onPaidEvent(it) }
            // show() is run on uiExecutor, while the relay subscriptions above are set up on the
            // calling thread.
            uiExecutor {
                ad.show()
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Chartboost,
            type, id
        )
    }

    private fun release(id: String) {
        ads.remove(id)
        adsClickState.remove(id)
        adsCloseState.remove(id)
        adsFailureState.remove(id)
        adsImpressionState.remove(id)
        adsRewardState.remove(id)
        adsRevenueState.remove(id)
    }

    /**
     * Each callback hops to cpuExecutor before touching the adapter's maps, so map writes happen
     * on the same executor as the ad registration.
     */
    class RewardedFullscreenListener(
        private val listener: AdNetworkRequestListener,
        private val mediationRequestId: String,
        private val adapter: RewardedAdapter
    ) : HeliumFullscreenAdListener {

        /**
         * Callback received once a full frame ad has been loaded.
         * @param placementName the placement ID of the ad loaded.
         * @param loadId A unique identifier associated with the given load request.
         * @param winningBidInfo The bid info of the ad with the corresponding loadId that won the auction
         * @param error null if successful, and non-null if a failure occurs.
         */
        override fun onAdCached(
            placementName: String,
            loadId: String,
            winningBidInfo: Map<String, String>,
            error: ChartboostMediationAdException?
        ) = cpuExecutor {
            // A failed load reports no per-network details, only an empty list.
            if (error != null) {
                listener.onFailure(
                    mediationRequestId,
                    error.message,
                    emptyList()
                )
            } else {
                listener.onSuccess(
                    mediationRequestId,
                    adapter.infoAdapter.resolveWinningNetwork(winningBidInfo)
                )
                // Revenue is pushed here at cache time, before showAd subscribes, so it reaches
                // onPaidEvent only through the value the relay keeps.
                adapter.adsRevenueState.fetchOrCreate(mediationRequestId)
                    .accept(adapter.infoAdapter.resolveWinningBid(winningBidInfo))
            }
        }

        /**
         * Called when an ad is clicked.
         * @param placementName the name of the placement that the ad was taken over.
         */
        override fun onAdClicked(placementName: String) = cpuExecutor {
            adapter.adsClickState.fetchOrCreate(mediationRequestId).accept(true)
        }

        /**
         * Callback received once the user has exited out of the ad, and the ad is closed.
         * @param placementName the placement ID of the ad that just closed.
         * @param error null if successful, and non-null if a failure occurs.
         */
        override fun onAdClosed(
            placementName: String,
            error: ChartboostMediationAdException?
        ) = cpuExecutor {
            adapter.adsCloseState.fetchOrCreate(mediationRequestId).accept(true)
            adapter.release(mediationRequestId)
        }

        /**
         * Callback received when an impression is recorded.
         * @param placementName the name of the placement on which an ad was shown.
         */
        override fun onAdImpressionRecorded(placementName: String) = cpuExecutor {
            adapter.adsImpressionState.fetchOrCreate(mediationRequestId).accept(true)
        }

        /**
         * Callback received when an ad has been shown to the user.
         * @param placementName the name of the placement on which an ad was shown.
         * @param error null if successful, and non-null if a failure occurs.
         */
        override fun onAdShown(
            placementName: String,
            error: ChartboostMediationAdException?
        ) = cpuExecutor {
            // A successful show emits nothing here; only an error is forwarded, as a failure.
            if (error != null) {
                adapter.adsFailureState.fetchOrCreate(mediationRequestId)
                    .accept(error.message)
            }
        }

        /**
         * Callback received when an ad has been rewarded.
         * @param placementName the name of the placement on which an ad was shown.
         */
        override fun onAdRewarded(placementName: String) = cpuExecutor {
            adapter.adsRewardState.fetchOrCreate(mediationRequestId).accept(true)
        }

    }

}
