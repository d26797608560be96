/*
 * Receives Google Mobile Ads events for one mediation request and moves each one onto cpuExecutor
 * before acting on it. Clicks and impressions pass true to the consumer that the shared
 * RequestStateStore holds for this requestId, fetched or created on demand. Load success and
 * failure go to the store's reporter together with the request listener, while close, open and
 * swipe events are only traced.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class AdmobAdListener(
    val adType: AdType,
    val listener: AdNetworkRequestListener,
    val state: RequestStateStore,
    private val requestId: String,
    val responseInfoProvider: () -> ResponseInfo?
) : AdListener() {

    override fun onAdClicked() {
        cpuExecutor {
            state.clickConsumers.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            state.reporter.onLoadFailed(requestId, adError, listener)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            state.impressionConsumers.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdLoaded() {
        cpuExecutor {
            // The provider is read only when the load succeeds, and a null result is passed on, in
            // which case the reporter reports success with no sub-network entries.
            state.reporter.onLoadSucceeded(requestId, adType, responseInfoProvider(), listener)
        }
    }

    override fun onAdClosed() {
        cpuExecutor {
            Tlog.trace(AdmobLogTag.tag, "onAdClosed")
        }
    }

    override fun onAdOpened() {
        cpuExecutor {
            Tlog.trace(AdmobLogTag.tag, "onAdOpened")
        }
    }
    override fun onAdSwipeGestureClicked() {
        cpuExecutor {
            Tlog.trace(AdmobLogTag.tag, "onAdSwipeGestureClicked")
        }
    }
}
