/*
 * Relays IronSource LevelPlay interstitial callbacks for one zone to the adapter's relays and the
 * request listener, handing each one to cpuExecutor. onAdReady stores the AdInfo and reports
 * success, and both load and show failures go to onFailure. Once the ad is shown, opening emits
 * the impression and clicks and closes emit on their own relays. Closing also clears the zone's
 * pending request.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

class InterstitialListener(
    val adapter: IronSourceInterstitialAdapter,
    val zoneId: String,
    val listener: AdNetworkRequestListener
) : LevelPlayInterstitialListener {

    /**
     * Only opened counts as the impression, so one show reports one.
     */
    override fun onAdShowSucceeded(adInfo: AdInfo) {
    }

    override fun onAdOpened(adInfo: AdInfo) {
        cpuExecutor { adapter.impressionRelays.fetchOrCreate(zoneId).accept(true) }
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor { listener.onFailure(zoneId, "${error.errorCode}: ${error.errorMessage}", emptyList()) }
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo?) {
        // A show failure reaches the same request listener as a load failure, in the same "code:
        // message" form.
        cpuExecutor { listener.onFailure(zoneId, "${error.errorCode}: ${error.errorMessage}", emptyList()) }
    }

    override fun onAdClicked(adInfo: AdInfo) {
        cpuExecutor { adapter.clickRelays.fetchOrCreate(zoneId).accept(true) }
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor {
            adapter.closeRelays.fetchOrCreate(zoneId).accept(true)
            // Cleared after the close is emitted, so the zone's pending entry is null once the ad
            // closes.
            adapter.pendingRequests[zoneId] = null
        }
    }

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor {
            // Stored before onSuccess, so the adapter already holds this zone's AdInfo when
            // success is reported.
            adapter.adInfoById[zoneId] = adInfo
            listener.onSuccess(zoneId, emptyList())
            adapter.paidEventRelays.fetchOrCreate(zoneId)
                .accept(
                    AdRevenue(
                        adInfo.revenue.toDouble(),
                        RevenuePrecisionType.PRECISE,
                        adInfo.country
                    )
                )
        }

    }
}
