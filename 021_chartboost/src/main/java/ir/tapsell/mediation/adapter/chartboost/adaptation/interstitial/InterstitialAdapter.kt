/*
 * Loads Chartboost Helium interstitial ads for a mediation request and shows them later, keyed by
 * mediation request id. requestNewAd builds and loads one ad per id on uiExecutor. Its listener
 * callbacks run on cpuExecutor, where they report load results to the request listener and push
 * click, close, failure, impression and revenue events into per-id relays. showAd looks up the
 * stored ad, attaches its listener to those same relays and then shows the ad. An id must be
 * loaded and not yet closed before showAd can succeed.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.interstitial

import android.app.Activity
import android.content.Context

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd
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
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class InterstitialAdapter(
    private val context: Context,
    private val infoAdapter: InfoAdapter,
) : ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter() {

    /**
     * Loaded ads by mediation request id. An entry is added after load() starts and removed when
     * that ad closes.
     */
    private val ads = mutableMapOf<String, HeliumInterstitialAd>()

    /**
     * Per-id event relays: the SDK callbacks push into them and showAd attaches its listener to
     * them, which links the load-time callbacks to the show-time listener.
     */
    private val adsClickState = mutableMapOf<String, BehaviorRelay<Boolean>>()
    private val adsCloseState = mutableMapOf<String, BehaviorRelay<Boolean>>()
    private val adsFailureState = mutableMapOf<String, BehaviorRelay<String>>()
    private val adsImpressionState = mutableMapOf<String, BehaviorRelay<Boolean>>()
    private val adsRevenueState = mutableMapOf<String, BehaviorRelay<AdRevenue>>()

    /**
     * Drops the ad and every relay for the id, so a later showAd with the same id throws
     * AdNotFoundException.
     */
    private fun release(id: String) {
        ads.remove(id)
        adsClickState.remove(id)
        adsCloseState.remove(id)
        adsFailureState.remove(id)
        adsImpressionState.remove(id)
        adsRevenueState.remove(id)
    }

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each mediation request id gets its own ad for the same zone; for example, ids a and b
        // start two separate loads of request.zoneId.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the activity when one is given, otherwise the stored context.
                val ad = HeliumInterstitialAd(
                    activity = activity ?: context,
                    placementName = request.zoneId,
                    listener = object : HeliumFullscreenAdListener {
                        override fun onAdCached(
                            placementName: String,
                            loadId: String,
                            winningBidInfo: Map<String, String>,
                            error: ChartboostMediationAdException?,
                        ) = cpuExecutor {
                            // A failed cache reports onFailure with the SDK message and an empty
                            // list; otherwise the resolved winning network goes to onSuccess.
                            if (error != null) {
                                listener.onFailure(
                                    mediationRequestId,
                                    error.message,
                                    listOf(),
                                )
                            } else {
                                listener.onSuccess(
                                    mediationRequestId,
                                    infoAdapter.resolveWinningNetwork(winningBidInfo),
                                )
                                // The winning bid is recorded as revenue at cache time, before any
                                // show happens.
                                adsRevenueState.fetchOrCreate(mediationRequestId)
                                    .accept(infoAdapter.resolveWinningBid(winningBidInfo))
                            }
                        }

                        override fun onAdClicked(
                            placementName: String,
                        ) = cpuExecutor {
                            adsClickState.fetchOrCreate(mediationRequestId).accept(true)
                        }

                        override fun onAdClosed(
                            placementName: String,
                            error: ChartboostMediationAdException?,
                        ) = cpuExecutor {
                            adsCloseState.fetchOrCreate(mediationRequestId).accept(true)
                            // Release comes after the close event, so the close reaches the relay
                            // before the id's state is removed.
                            release(mediationRequestId)
                        }

                        override fun onAdImpressionRecorded(
                            placementName: String,
                        ) = cpuExecutor {
                            adsImpressionState.fetchOrCreate(mediationRequestId).accept(true)
                        }

                        override fun onAdShown(
                            placementName: String,
                            error: ChartboostMediationAdException?,
                        ) = cpuExecutor {
                            // Only a show error is forwarded; a successful show sends nothing to
                            // the relays.
                            if (error != null) {
                                adsFailureState.fetchOrCreate(mediationRequestId).accept(error.message)
                            }
                        }

                        // No reward event is forwarded for this ad type.
                        override fun onAdRewarded(
                            placementName: String,
                        ) = kotlin.run { }
                    },
                ).apply { load() }
                // The ad is stored on cpuExecutor, the same executor that runs the callbacks that
                // call release.
                cpuExecutor {
                    ads[mediationRequestId] = ad
                }
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        // Throws when no ad is stored for the id, for example when it was never requested or its
        // ad has already closed and been released.
        val ad = ads[id] ?: throw AdNotFoundException(AdNetwork.Name.Chartboost, type, id)
        // event listening initialization
        adsClickState.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        adsCloseState.fetchOrCreate(id).justDo {
            // Close is always reported as UNKNOWN, since nothing here tracks whether the ad was
            // watched to the end.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
        adsFailureState.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }
        adsImpressionState.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        adsRevenueState.fetchOrCreate(id).justDo {
            listener.onPaidEvent(it)
        }
        // ad showing
        uiExecutor {
            // show() runs on uiExecutor only after the listener is attached to all five relays.
            ad.show()
        }
    }
}
