/*
 * Adapts LevelPlay banners to the mediation BannerAdapter contract, keyed by mediation request id.
 * requestNewAd builds one sized banner per request id on the UI thread and gives it a
 * BannerAdListener that holds this adapter. showAd looks the ad up in ads, wires the click,
 * impression and revenue relays to the caller's listener, records the container and attaches the
 * view. destroyBanner undoes all of that. Both showAd and destroyBanner throw AdNotFoundException
 * for ids that are not in ads.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate

class IronSourceBannerAdapter : BannerAdapter() {

    /**
     * Both maps are keyed by request id: ads holds the banner that showAd and destroyBanner read,
     * and containers holds where showAd put its view so destroyBanner can empty it.
     */
    internal val ads = mutableMapOf<String, IronSourceAd>()
    internal val containers = mutableMapOf<String, BannerContainer>()

    /**
     * Each request id has one relay per event kind, created on demand in showAd and dropped in
     * destroyBanner.
     */
    internal val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    internal val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    internal val revenueSubjects = mutableMapOf<String, BehaviorRelay<AdRevenue>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        adRequestListener: AdNetworkRequestListener
    ) {
        // No banner can be created without an activity, so every mediation request id fails at
        // once with an empty list and nothing is loaded.
        if (activity != null) {
            // Each request id gets its own banner instance and its own load, built on the UI
            // thread.
            request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor {
                    // Standard sizes map to LevelPlay constants and the rest are built from their
                    // width and height; for example, BANNER_468_60 becomes ISBannerSize(468, 60).
                    val bannerSize = when(request.bannerSize) {
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_50 -> ISBannerSize.BANNER
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_90 -> ISBannerSize.LARGE
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_160_600 -> ISBannerSize(160, 600) // WIDE_SKYSCRAPER
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_300_50 -> ISBannerSize(300, 50) // BANNER_300_50
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_100 -> ISBannerSize(320, 100) // BANNER_320_100
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_250_250 -> ISBannerSize(250, 250) // SQUARE
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_300_250 -> ISBannerSize.RECTANGLE
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_468_60 -> ISBannerSize(468, 60) // FULL_BANNER
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_728_90 -> ISBannerSize(728, 90) // LEADER_BOARD
                        // The adaptive size starts at 320 by 50 and lets the container grow to the
                        // tallest adaptive height LevelPlay allows for a width of 320.
                        ir.tapsell.mediation.ad.request.BannerSize.BANNER_ADAPTIVE -> {
                            ISBannerSize(320, 50).apply {
                                isAdaptive = true
                                containerParams = ISContainerParams(
                                    /* width = */ 320,
                                    /* height = */ ISBannerSize.getMaximalAdaptiveHeight(320)
                                )
                            }
                        }
                    }
                    // The listener gets the banner, the caller's request listener, this adapter
                    // and the request id, so load results can be routed back per id.
                    val banner = IronSource.createBanner(activity, bannerSize).apply {
                        levelPlayBannerListener = BannerAdListener(
                            this,
                            adRequestListener,
                            this@IronSourceBannerAdapter,
                            mediationRequestId,
                            request.zoneId
                        )
                    }
                    IronSource.loadBanner(banner, request.zoneId)
                }
            }
        } else {
            request.mediationRequestIds.forEach { mediationRequestId ->
                adRequestListener.onFailure(
                    mediationRequestId,"Activity instance is required for loading $type ads.", emptyList()
                )
            }
        }
    }

    override fun showAd(
        requestId: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        adStateListener: AdapterAdStateListener.Banner
    ) {
        // If ads has no entry for requestId, nothing is touched and AdNotFoundException is thrown
        // at the SHOW stage.
        ads[requestId]?.let { ad ->
            clickSubjects.fetchOrCreate(requestId).justDo { adStateListener.onAdClicked() }
            impressionSubjects.fetchOrCreate(requestId).justDo { adStateListener.onAdImpression() }
            revenueSubjects.fetchOrCreate(requestId).justDo { adStateListener.onPaidEvent(it) }
            containers[requestId] = container
            uiExecutor {
                val adLayout = ad.bannerView
                // This keeps any size the banner view already has; with no layout params it fills
                // the width, wraps its height and is centred in the container.
                val layoutParams = FrameLayout.LayoutParams(
                    /* width = */ adLayout.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    /* height = */ adLayout.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    /* gravity = */ Gravity.CENTER
                )
                adLayout.layoutParams = layoutParams
                container.addView(ad.bannerView)
                // LevelPlay's banner listener has no impression callback, so the banner's place in
                // the container is its impression.
                impressionSubjects[requestId]?.accept(true)
            }
        } ?: run {
            throw AdNotFoundException(
                adNetwork = AdNetwork.Name.IronSource,
                type = AdType.BANNER,
                adId = requestId,
                stage = ErrorStage.SHOW
            )
        }
    }

    /**
     * Removes the ad and all of its per-id state; an id that is not in ads throws
     * AdNotFoundException at the DESTROY stage.
     */
    override fun destroyBanner(requestId: String) {
        ads.remove(requestId)?.also { banner ->
            uiExecutor {
                IronSource.destroyBanner(banner.bannerView)
            }
            // The map cleanup runs at once on the calling thread, while the banner destroy and the
            // view removal are posted to the UI executor.
            clickSubjects.remove(requestId)
            impressionSubjects.remove(requestId)
            revenueSubjects.remove(requestId)
            containers.remove(requestId)?.let {
                uiExecutor {
                    it.removeAllViews()
                }
            }
        } ?: run {
            throw AdNotFoundException(
                adNetwork = AdNetwork.Name.IronSource,
                type = AdType.BANNER,
                adId = requestId,
                stage = ErrorStage.DESTROY
            )
        }
    }
}
