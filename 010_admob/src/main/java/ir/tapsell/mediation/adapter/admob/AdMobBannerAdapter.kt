/*
 * Loads and shows AdMob banners for the mediation layer, keeping one AdView per mediation request
 * id. requestNewAd builds and loads the views on the UI executor, then records them on the CPU
 * executor. showAd looks up a recorded view, subscribes the caller's listener to the click and
 * impression consumers in requestStateStore, and attaches the view to the given container.
 * destroyBanner removes the view and its container by the same id. A view can only be shown or
 * destroyed after requestNewAd has recorded it.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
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

class AdMobBannerAdapter(
    adRequestStateAdapter: RequestStateAdapter,
    private val context: Context
) : BannerAdapter() {
    /**
     * Loaded views keyed by mediation request id; an id is present only from the end of
     * requestNewAd until destroyBanner.
     */
    private val bannerViews = mutableMapOf<String, AdView>()
    /**
     * Containers a view was shown in, kept so destroyBanner can empty them; filled only by showAd.
     */
    private val bannerContainers = mutableMapOf<String, BannerContainer>()
    /**
     * Shared with each AdmobAdListener so showAd can subscribe to clicks and impressions per
     * request id.
     */
    private val requestStateStore = RequestStateStore(adRequestStateAdapter)

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own AdView with the same zone and size, so one request with three ids
        // loads three banners.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // Prefers the activity when given, else falls back to the adapter's context.
                val adView = AdView(activity ?: context)
                adView.adUnitId = request.zoneId
                adView.adSize = when (request.bannerSize) {
                    BannerSize.BANNER_320_50 -> AdSize.BANNER
                    BannerSize.BANNER_320_100 -> AdSize.LARGE_BANNER
                    BannerSize.BANNER_300_250 -> AdSize.MEDIUM_RECTANGLE
                    BannerSize.BANNER_468_60 -> AdSize.FULL_BANNER
                    BannerSize.BANNER_728_90 -> AdSize.LEADERBOARD
                    BannerSize.BANNER_160_600 -> AdSize.WIDE_SKYSCRAPER
                    BannerSize.BANNER_300_50 -> AdSize(300, 50)
                    BannerSize.BANNER_320_90 -> AdSize(320, 90)
                    BannerSize.BANNER_250_250 -> AdSize(250, 250)
                    // Adaptive size spans the full width for the current orientation, with height
                    // chosen by the SDK.
                    BannerSize.BANNER_ADAPTIVE -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context,
                        AdSize.FULL_WIDTH
                    )
                }
                // The lambda reads responseInfo when it is called, not now, so the listener can
                // see the info after loading.
                adView.adListener =
                    AdmobAdListener(
                        AdType.BANNER,
                        listener,
                        requestStateStore,
                        requestId
                    ) { adView.responseInfo }
                adView.loadAd(AdRequest.Builder().build())
                // The view is recorded only after loadAd is issued; until this runs, showAd for
                // this id throws AdNotFoundException.
                cpuExecutor {
                    bannerViews[requestId] = adView
                }
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        banner: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Listeners are wired before the view is attached, so clicks and impressions from the
        // first display reach the caller.
        bannerViews[id]?.let { adView ->
            requestStateStore
                .clickConsumers
                .fetchOrCreate(id)
                .justDo(AdClickCallback(listener))

            requestStateStore
                .impressionConsumers
                .fetchOrCreate(id)
                .justDo(AdImpressionCallback(listener))

            bannerContainers[id] = container
            uiExecutor {
                adView.onPaidEventListener = AdmobPaidEventListener(listener)

                // Keeps any width and height the view already has, else fills the width and wraps
                // the height, centered in a FrameLayout.
                adView.layoutParams =
                    FrameLayout.LayoutParams(
                        adView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                        adView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                container.addView(adView)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.BANNER, id)
    }

    /**
     * Throws with stage DESTROY if the id has no view, for example when destroyed twice.
     */
    override fun destroyBanner(id: String) {
        (bannerViews.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.BANNER, id, ErrorStage.DESTROY))
            .let {
                uiExecutor {
                    it.destroy()
                }
            }
        // A container exists only if showAd ran, so a banner that was never shown skips this step.
        bannerContainers.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }
}
