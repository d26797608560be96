/*
 * Loads AdColony banner views for mediation requests and later places them into banner containers.
 * requestNewAd maps the requested size and asks AdColony for one view per mediation request id on
 * the UI executor, passing a listener tagged with that id. The four maps use those ids as keys.
 * showAd needs the view stored under its id, ties the id's click and impression relays to the show
 * listener and records the container, while destroyBanner clears every entry and queues UI-side
 * teardown.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView

import ir.tapsell.mediation.core.internal.uiExecutor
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
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdcolonyBannerAdapter : BannerAdapter() {

    /**
     * Loaded views keyed by mediation request id; showAd and destroyBanner both throw
     * AdNotFoundException when the id is absent.
     */
    val bannerViews = mutableMapOf<String, AdColonyAdView>()
    val bannerContainers = mutableMapOf<String, BannerContainer>()
    /**
     * Per-id relays that showAd connects to the show listener's click and impression callbacks.
     */
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Sizes with no AdColony constant are built from width and height, for example
        // BANNER_320_100 becomes AdColonyAdSize(320, 100); adaptive requests fall back to a fixed
        // 320 by 50.
        val adSize = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> AdColonyAdSize.BANNER
            BannerSize.BANNER_320_100 -> AdColonyAdSize(320, 100)
            BannerSize.BANNER_160_600 -> AdColonyAdSize.SKYSCRAPER
            BannerSize.BANNER_300_250 -> AdColonyAdSize.MEDIUM_RECTANGLE
            BannerSize.BANNER_320_90 -> AdColonyAdSize(320, 90)
            BannerSize.BANNER_728_90 -> AdColonyAdSize.LEADERBOARD
            BannerSize.BANNER_250_250 -> AdColonyAdSize(250, 250)
            BannerSize.BANNER_468_60 -> AdColonyAdSize(468, 60)
            BannerSize.BANNER_300_50 -> AdColonyAdSize(300, 50)
            BannerSize.BANNER_ADAPTIVE -> AdColonyAdSize(320, 50)
        }

        // A request with three ids issues three separate AdColony requests, each reporting under
        // its own id.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                AdColony.requestAdView(request.zoneId, AdcolonyBannerListener(this, requestId, listener), adSize)
            }
        }
    }

    override fun showAd(
            id: String,
            container: BannerContainer,
            request: AdOptions.Banner?,
            activity: Activity,
            listener: AdapterAdStateListener.Banner
    ) {
        val bannerView = bannerViews[id] ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id)
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        bannerContainers[id] = container
        uiExecutor {
            // Keeps any width and height the view already has, otherwise fills the width and wraps
            // the height, and centres it in the container.
            bannerView.layoutParams =
                    FrameLayout.LayoutParams(
                            bannerView.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                            bannerView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    )
            container.addView(bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // The lookup throws before any other map is touched, so an unknown id leaves its relays
        // and container entry in place.
        val bannerView = bannerViews.remove(id)
                ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id, ErrorStage.DESTROY)
        uiExecutor(BannerViewDestroyTask(bannerView))
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        // A container exists only if showAd ran for this id, so a banner that was never shown
        // skips the removal task.
        bannerContainers.remove(id)?.let { container ->
            uiExecutor(BannerContainerRemoveTask(container))
        }
    }
}
