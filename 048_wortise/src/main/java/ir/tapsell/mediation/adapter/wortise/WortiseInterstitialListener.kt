/*
 * Receives Wortise interstitial callbacks for one request id and handles each on the CPU executor.
 * Load results go to the mediation request listener. A successful load first stores the ad in the
 * adapter's ads map. Click, show and dismiss events are pushed as true into the adapter's relays
 * for the same id, which showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.wortise

import com.wortise.ads.AdError
import com.wortise.ads.interstitial.InterstitialAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class WortiseInterstitialListener(
    private val adapter: WortiseInterstitialAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : InterstitialAd.Listener {

    override fun onInterstitialClicked(ad: InterstitialAd) {
        cpuExecutor {
            adapter.clickedSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onInterstitialDismissed(ad: InterstitialAd) {
        cpuExecutor {
            adapter.closedSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onInterstitialFailedToLoad(ad: InterstitialAd, error: AdError) {
        cpuExecutor {
            // The error's name becomes the failure message, with an empty list passed as the last
            // argument.
            listener.onFailure(requestId, "${error.name}", emptyList())
        }
    }

    override fun onInterstitialLoaded(ad: InterstitialAd) {
        cpuExecutor {
            // The ad is stored before success is reported, so it is already in ads once the
            // request counts as loaded.
            adapter.ads[requestId] = ad
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onInterstitialShown(ad: InterstitialAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

}
