/*
 * Turns Chartboost fullscreen callbacks for one mediation request id into mediation events. Load
 * results go straight to the request listener. Click, close, impression, show-failure and reward
 * events are pushed into the adapter's relay maps under requestId, which the show path listens on.
 * Every callback body runs inside cpuExecutor, so the handling leaves the thread that called it.
 */
package ir.tapsell.mediation.adapter.chartboost

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class FullscreenAdListenerBridge(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: ChartboostRewardedVideoAdapter,
) : HeliumFullscreenAdListener {

    /**
     * A non-null exception means the load failed: its message goes to onFailure with an empty
     * list. Otherwise success info is built from winningBidInfo.
     */
    override fun onAdCached(placementName: String, loadId: String, winningBidInfo: Map<String, String>, exception: ChartboostMediationAdException?) {
        cpuExecutor {
            if (exception != null) {
                listener.onFailure(requestId, exception.message, listOf())
            } else{
                listener.onSuccess(requestId, adapter.infoAdapter.successInfo(winningBidInfo))
                // Revenue comes from the winning bid info and is published at load time, before
                // any show; the relay keeps it for the show's listener.
                adapter.paidSubjects.fetchOrCreate(requestId).accept(adapter.infoAdapter.adRevenue(winningBidInfo))
            }
        }
    }

    override fun onAdClicked(placementName: String) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    /**
     * A close that carries an exception emits nothing, so the show listener gets no close event in
     * that case.
     */
    override fun onAdClosed(placementName: String, exception: ChartboostMediationAdException?) {
        cpuExecutor {
            if (exception == null){
                adapter.closeSubjects.fetchOrCreate(requestId).accept(true)
            }
        }
    }

    override fun onAdImpressionRecorded(placementName: String) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    /**
     * Only a failed show is forwarded, as the exception message. A successful show sends nothing
     * here, because impressions arrive through onAdImpressionRecorded.
     */
    override fun onAdShown(placementName: String, exception: ChartboostMediationAdException?) {
        cpuExecutor {
            if (exception != null){
                adapter.failSubjects.fetchOrCreate(requestId).accept(exception.message)
            }
        }
    }

    /**
     * Reward is pushed as true on the relay for this request id.
     */
    override fun onAdRewarded(placementName: String) {
        cpuExecutor {
            adapter.rewardSubjects.fetchOrCreate(requestId).accept(true)
        }
    }
}
