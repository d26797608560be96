/*
 * Loads Unity Ads banner views for mediation requests and keeps them keyed by mediation request
 * id, then later places a loaded view into a host container or tears it down. requestNewAd builds
 * and loads one BannerView per id on the UI thread. UnityBannerListener fills loadedBannerViews
 * when a load succeeds and pushes clicks and impressions into the per-id relays. showAd requires
 * that entry, wires the relays to the show listener and attaches the view, and destroyBanner
 * removes the per-id entries and destroys the view.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class UnityBannerAdapter : BannerAdapter() {
    /**
     * Written only by UnityBannerListener on a successful load. showAd and destroyBanner both
     * throw AdNotFoundException when an id is missing here.
     */
    val loadedBannerViews = mutableMapOf<String, BannerView>()
    /**
     * Set by showAd so that destroyBanner can empty the container the view was added to. An id
     * that was never shown has no entry.
     */
    val bannerContainers = mutableMapOf<String, BannerContainer>()
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // BannerView is constructed from the Activity, so without one every id in the request
        // fails at once on the calling thread.
        if (activity != null) {
            request.mediationRequestIds.forEach { id ->
                uiExecutor {
                    // Map the mediation banner size to the Unity banner size
                    val bannerSize = when (request.bannerSize) {
                        BannerSize.BANNER_160_600 -> UnityBannerSize(160, 600)
                        BannerSize.BANNER_320_50 -> UnityBannerSize(320, 50)
                        BannerSize.BANNER_320_90 -> UnityBannerSize(320, 90)
                        BannerSize.BANNER_320_100 -> UnityBannerSize(320, 100)
                        BannerSize.BANNER_250_250 -> UnityBannerSize(250, 250)
                        BannerSize.BANNER_300_250 -> UnityBannerSize(300, 250)
                        BannerSize.BANNER_468_60 -> UnityBannerSize(468, 60)
                        BannerSize.BANNER_728_90 -> UnityBannerSize(728, 90)
                    }
                    // Each id gets its own BannerView, so a request with two ids loads two
                    // separate banners, each with a listener carrying its own id.
                    val bannerView = BannerView(activity, request.zoneId, bannerSize).apply {
                        setListener(
                            UnityBannerListener(
                                this@UnityBannerAdapter,
                                id,
                                listener,
                                request
                            )
                        )
                    }
                    bannerView.load()
                }
            }
        } else {
            request.mediationRequestIds.forEach { id ->
                listener.onFailure(id, "UnityAds requires an Activity instance to load banners.", emptyList())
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
        // Calling showAd before the load callback has stored the view throws instead of waiting.
        val loadedBannerView =
            loadedBannerViews[id] ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id)

        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        bannerContainers.put(id, container)
        uiExecutor {
            // Existing width and height are kept. A view with no layout params falls back to the
            // full container width and its content height, and the view is centered in both cases.
            loadedBannerView.layoutParams =
                FrameLayout.LayoutParams(
                    loadedBannerView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    loadedBannerView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            container.addView(loadedBannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // The lookup comes first, so an unknown or already destroyed id throws before any relay or
        // container is touched.
        val loadedBannerView = loadedBannerViews.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id, ErrorStage.DESTROY)
        clickSubjects.remove(id)
        impressionSubjects.remove(id)

        uiExecutor {
            loadedBannerView.destroy()
        }

        val container = bannerContainers.remove(id)
        // Only a banner that went through showAd has a container to clear.
        if (container != null) {
            uiExecutor {
                container.removeAllViews()
            }
        }
    }
}
