/*
 * Builds Google Mobile Ads listeners for one mediation request and routes their events. Load
 * success and failure go to the response mapper together with the request listener. Clicks and
 * impressions are pushed into relays keyed by mediation request id, and bindListeners later
 * subscribes an ad state listener to those same relays. Every callback moves its work onto
 * cpuExecutor, so the maps are touched from that executor rather than the SDK callback thread.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class AdmobAdListenerFactory(private val requestStateAdapter: AdResponseMapper) {

    /**
     * Keyed by mediation request id; shared by the listener callbacks and bindListeners, which
     * must use the same id to connect.
     */
    private val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    private val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()

    fun createAdListener(
            mediationRequestId: String,
            type: AdType,
            listener: AdNetworkRequestListener,
            responseInfoProvider: () -> ResponseInfo
    ): AdListener {
        return object : AdListener() {
            override fun onAdClicked() {
                cpuExecutor {
                    fetchOrCreate(clickSubjects, mediationRequestId).accept(true)
                }
            }

            override fun onAdClosed() {
                cpuExecutor {
                    Tlog.trace(
                            "Admob",
                            "onAdClosed"
                    )
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // The failure is mapped and reported against the same request listener that a
                // later success would use.
                cpuExecutor { requestStateAdapter.reportLoadFailure(mediationRequestId, adError, listener) }
            }

            override fun onAdImpression() {
                cpuExecutor {
                    fetchOrCreate(impressionSubjects, mediationRequestId).accept(true)
                }
            }

            /**
             * responseInfoProvider is called only here, when loading finishes, not when the
             * listener is built.
             */
            override fun onAdLoaded() {
                cpuExecutor {
                    requestStateAdapter.reportLoadSuccess(
                            mediationRequestId,
                            type,
                            responseInfoProvider(),
                            listener
                    )
                }
            }

            override fun onAdOpened() {
                cpuExecutor {
                    Tlog.trace(
                            "Admob",
                            "onAdOpened"
                    )
                }
            }

            override fun onAdSwipeGestureClicked() {
                cpuExecutor {
                    Tlog.trace(
                            "Admob",
                            "onAdSwipeGestureClicked"
                    )
                }
            }
        }
    }

    /**
     * Subscribes the ad state listener to this request's click and impression relays, so
     * AdListener events for the id reach it as onAdClicked and onAdImpression.
     */
    fun bindListeners(mediationRequestId: String, listener: AdapterAdStateListener) {
        fetchOrCreate(clickSubjects, mediationRequestId).justDo {
            listener.onAdClicked()
        }
        fetchOrCreate(impressionSubjects, mediationRequestId).justDo {
            listener.onAdImpression()
        }
    }

}
