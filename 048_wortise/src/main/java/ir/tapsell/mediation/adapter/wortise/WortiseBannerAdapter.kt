/*
 * Loads Wortise banner ads for a mediation request, attaches a loaded ad to a container, and later
 * tears it down. Each BannerAd is created for one request id, and its WortiseBannerListener stores
 * the ad under that id in loadedAds once it loads. showAd and destroyBanner look ads up by the
 * same id, so they only work after a successful load. clickCallbacks is shared with the listener,
 * and containers pairs each shown ad with its view so destroyBanner can empty it.
 */
package ir.tapsell.mediation.adapter.wortise

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.wortise.ads.AdSize
import com.wortise.ads.banner.BannerAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class WortiseBannerAdapter(
    private val context: Context
) : BannerAdapter() {

    /**
     * Written by WortiseBannerListener.onBannerLoaded on cpuExecutor. Read by showAd and removed
     * by destroyBanner.
     */
    val loadedAds = linkedMapOf<String, BannerAd>()
    /**
     * One relay per ad id. Whichever of the click callback or showAd runs first creates it.
     */
    val clickCallbacks = linkedMapOf<String, BehaviorRelay<Boolean>>()
    private val containers = linkedMapOf<String, BannerContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own BannerAd with the same zone and size, and each is built and loaded
        // on the UI thread.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // An Activity is used when one is given; otherwise the adapter's own context is
                // used.
                val bannerAd = BannerAd(activity ?: context).apply {
                    adUnitId = request.zoneId
                    adSize = when (request.bannerSize) {
                        BannerSize.BANNER_320_50 -> AdSize.HEIGHT_50
                        BannerSize.BANNER_300_250 -> AdSize.HEIGHT_250
                        BannerSize.BANNER_320_90 -> AdSize.HEIGHT_90
                        BannerSize.BANNER_ADAPTIVE -> AdSize.getAnchoredAdaptiveBannerAdSize(
                            this@WortiseBannerAdapter.context,
                            AdSize.MATCH_VIEW.width
                        )
                        else -> {
                            // Any size not matched above falls back to MATCH_VIEW.
                            AdSize.MATCH_VIEW
                        }
                    }
                    // Binding the request id here makes load, failure and click callbacks report
                    // under that id.
                    this.listener = WortiseBannerListener(
                        adapter = this@WortiseBannerAdapter,
                        adId = requestId,
                        listener = listener
                    )
                }
                bannerAd.loadAd()
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) = loadedAds[id].let { ad ->
        if (ad == null)
            // Thrown when no load has succeeded for this id, or when the ad has already been
            // destroyed.
            throw AdNotFoundException(
                adNetwork = AdNetwork.Name.Wortise,
                type = AdType.BANNER,
                adId = id,
            )
        else {
            // Forward clicks reported for this ad to the state listener
            clickCallbacks.fetchOrCreate(id).justDo { listener.onAdClicked() }
            // Kept so destroyBanner can later remove the ad's view from this container.
            containers[id] = container
            uiExecutor {
                // Any width or height the ad already has is kept; otherwise it fills the parent's
                // width and wraps its height, centred.
                val width = ad.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
                val height = ad.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                ad.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                container.addView(ad)
            }
        }
    }

    override fun destroyBanner(id: String) {
        // The ad is removed before it is destroyed, so a second destroy for the same id throws
        // with the DESTROY stage.
        loadedAds.remove(id).let { ad ->
            if (ad == null) throw AdNotFoundException(
                adNetwork = AdNetwork.Name.Wortise,
                type = AdType.BANNER,
                adId = id,
                stage = ErrorStage.DESTROY
            )
            else {
                uiExecutor {
                    ad.destroy()
                }
                // A container exists only if showAd ran, so an ad that was never shown has nothing
                // to clear.
                containers.remove(id)?.let { container ->
                    uiExecutor { container.removeAllViews() }
                }
            }
        }
    }
}
