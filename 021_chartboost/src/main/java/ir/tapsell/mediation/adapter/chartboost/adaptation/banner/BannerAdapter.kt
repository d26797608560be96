/*
 * Adapts Chartboost Mediation (Helium) banner ads to the mediation layer's banner adapter
 * contract. requestNewAd maps the requested size, then builds and loads one HeliumBannerAd per
 * mediation request id on the UI executor, and reports cache results to the request listener.
 * Click, impression and revenue events go into per-id relays, which showAd later wires to the
 * display listener before adding the ad view to the container. destroyBanner tears down the ad and
 * clears every map entry for that id; showAd and destroyBanner both throw unless requestNewAd has
 * stored an ad under the id.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.chartboost.adaptation.InfoAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter as BaseBannerAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class BannerAdapter(
    private val context: Context,
    private val infoAdapter: InfoAdapter
) : BaseBannerAdapter() {
    /**
     * All five maps are keyed by the mediation request id; the relay maps are filled by SDK
     * callbacks or by showAd, whichever reaches an id first.
     */
    private val ads = mutableMapOf<String, HeliumBannerAd>()
    private val adViews = mutableMapOf<String, BannerContainer>()
    private val adsClickState = mutableMapOf<String, BehaviorRelay<Boolean>>()
    private val adsImpressionState = mutableMapOf<String, BehaviorRelay<Boolean>>()
    private val adsRevenueState = mutableMapOf<String, BehaviorRelay<AdRevenue>>()


    // Centers the ad view in its container, keeping its current size if it has one
    private fun setAdLayoutGravity(adView: HeliumBannerAd) = with(adView) {
        // With no layout params yet, the view fills the width and wraps its height; existing
        // dimensions are kept and only centering gravity is added.
        val width = (layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
        val height = (layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        with(
            FrameLayout.LayoutParams(
                width,
                height,
                Gravity.CENTER
            )
        ) {
            layoutParams = this
        }
    }

    /**
     * Fixed sizes use Chartboost presets or explicit dimensions; any other BannerSize yields null,
     * which makes requestNewAd report failure for every request id.
     */
    private fun resolveChartboostSize(bannerSize: BannerSize): HeliumBannerAd.HeliumBannerSize? {
        return when (bannerSize) {
            BannerSize.BANNER_320_50 -> HeliumBannerAd.HeliumBannerSize.STANDARD
            BannerSize.BANNER_300_250 -> HeliumBannerAd.HeliumBannerSize.MEDIUM
            BannerSize.BANNER_728_90 -> HeliumBannerAd.HeliumBannerSize.LEADERBOARD
            BannerSize.BANNER_300_50 -> HeliumBannerAd.HeliumBannerSize.bannerSize(300, 50)
            BannerSize.BANNER_320_90 -> HeliumBannerAd.HeliumBannerSize.bannerSize(320, 90)
            BannerSize.BANNER_320_100 -> HeliumBannerAd.HeliumBannerSize.bannerSize(320, 100)
            BannerSize.BANNER_250_250 -> HeliumBannerAd.HeliumBannerSize.bannerSize(250, 250)
            BannerSize.BANNER_468_60 -> HeliumBannerAd.HeliumBannerSize.bannerSize(468, 60)
            BannerSize.BANNER_160_600 -> HeliumBannerAd.HeliumBannerSize.bannerSize(160, 600)
            BannerSize.BANNER_ADAPTIVE -> HeliumBannerAd.HeliumBannerSize.adaptive2x1(320)
            else -> null
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val size = resolveChartboostSize(request.bannerSize)
            ?: return request.mediationRequestIds.forEach { mrId ->
                listener.onFailure(mrId, "Size not supported.", listOf())
            }

        // Each mediation request id gets its own HeliumBannerAd and listener, so callbacks are
        // attributed to the id captured here; the view is built on the UI executor and falls back
        // to the injected context when there is no activity.
        request.mediationRequestIds.forEach { mrId ->
            uiExecutor {
                val ad = HeliumBannerAd(
                    activity ?: context,
                    request.zoneId,
                    size,
                    object : HeliumBannerAdListener {
                        override fun onAdCached(
                            placementName: String,
                            loadId: String,
                            winningBidInfo: Map<String, String>,
                            error: ChartboostMediationAdException?
                        ) = cpuExecutor {
                            // A non-null error fails this id with the SDK message; otherwise
                            // success names the winning network, and the winning bid is stored as
                            // revenue for showAd to deliver later.
                            if (error != null) {
                                listener.onFailure(mrId, error.message, listOf())
                            } else {
                                listener.onSuccess(mrId, infoAdapter.resolveWinningNetwork(winningBidInfo))
                                adsRevenueState.fetchOrCreate(mrId).accept(infoAdapter.resolveWinningBid(winningBidInfo))
                            }

                        }

                        override fun onAdClicked(placementName: String) = cpuExecutor {
                            adsClickState.fetchOrCreate(mrId).accept(true)
                        }

                        override fun onAdImpressionRecorded(placementName: String) = cpuExecutor {
                            adsImpressionState.fetchOrCreate(mrId).accept(true)
                        }
                    }
                )
                ad.load()
                // The ad is stored on the CPU executor, the same one that handles callbacks and
                // writes relays; showAd finds the ad only after this runs.
                cpuExecutor {
                    ads[mrId] = ad
                }
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Throws if requestNewAd has not stored an ad for this id.
        val bannerAd = ads[id] ?: throw AdNotFoundException(AdNetwork.Name.Chartboost, type, id)
        // Subscribing through fetchOrCreate reuses relays that callbacks may have already filled
        // before the ad was shown.
        adsClickState.fetchOrCreate(id).justDo { listener.onAdClicked() }
        adsImpressionState.fetchOrCreate(id).justDo { listener.onAdImpression() }
        adsRevenueState.fetchOrCreate(id).justDo { listener.onPaidEvent(it) }
        // The container is remembered so destroyBanner can empty it.
        adViews[id] = container
        uiExecutor {
            setAdLayoutGravity(bannerAd)
            container.addView(bannerAd)
        }
    }

    override fun destroyBanner(id: String) {
        // The ad entry is removed first; an unknown id throws with the DESTROY stage and leaves
        // the other maps untouched.
        val ad = ads.remove(id)
            ?: throw AdNotFoundException(
                AdNetwork.Name.Chartboost,
                type,
                id,
                ErrorStage.DESTROY
            )
        uiExecutor {
            ad.clearAd()
            ad.destroy()
        }
        adsClickState.remove(id)
        adsImpressionState.remove(id)
        adsRevenueState.remove(id)
        adViews.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }
}
