/*
 * Maps each mediation banner size to an AdColony size, starts one request task per mediation
 * request id, and later shows or destroys a loaded banner by that id. Ads and containers are kept
 * in two maps keyed by the id. BannerRequestListener fills views when a request fills, so showAd
 * and destroyBanner only work for ids that have filled and not yet been destroyed; any other id
 * throws AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import android.view.ViewGroup

internal class AdcolonyBannerAdapter : BannerAdapter() {

    /**
     * Entries are added when a request fills and removed only by destroyBanner.
     */
    val views = mutableMapOf<String, AdColonyAdView>()
    /**
     * Set only in showAd, so a banner that was loaded but never shown has no container to detach
     * on destroy.
     */
    val containers = mutableMapOf<String, BannerContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // This `when` is an expression, so it must cover every BannerSize; four sizes use
        // AdColony's predefined constants, and the rest are built from width and height, e.g.
        // BANNER_320_90 becomes AdColonyAdSize(320, 90).
        val adSize = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> AdColonyAdSize.BANNER
            BannerSize.BANNER_300_250 -> AdColonyAdSize.MEDIUM_RECTANGLE
            BannerSize.BANNER_160_600 -> AdColonyAdSize.SKYSCRAPER
            BannerSize.BANNER_728_90 -> AdColonyAdSize.LEADERBOARD
            BannerSize.BANNER_320_90 -> AdColonyAdSize(320, 90)
            BannerSize.BANNER_320_100 -> AdColonyAdSize(320, 100)
            BannerSize.BANNER_250_250 -> AdColonyAdSize(250, 250)
            BannerSize.BANNER_468_60 -> AdColonyAdSize(468, 60)
        }
        request.run {
            // Each id gets its own task carrying that id, so two ids start two separate requests
            // with the same size and listener.
            mediationRequestIds.forEach { adId ->
                uiExecutor(BannerRequestTask(this, adSize, this@AdcolonyBannerAdapter, adId, listener))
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
        val adView = views[id]
        if (adView != null) {
            // The container is recorded before the UI work is queued, so destroyBanner can find it
            // even if it runs first.
            containers[id] = container
            uiExecutor {
                // Replaces the listener set at request time, so later show and click callbacks
                // reach the ad state listener for this id.
                adView.setListener(BannerEventListener(listener, this, id))
                // Keeps any size the view already has, falling back to full width and wrapped
                // height, and centers the view inside the FrameLayout.
                val width = adView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
                val height = adView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                adView.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                container.addView(adView)
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id)
        }
    }

    override fun destroyBanner(id: String) {
        // Removing before the work is scheduled means a second destroy with the same id throws at
        // the DESTROY stage.
        val adView = views.remove(id)
        if (adView != null) {
            adView?.run { uiExecutor(BannerDestroyTask(this)) }
            containers.remove(id)?.run { uiExecutor(BannerContainerRemoveTask(this)) }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id, ErrorStage.DESTROY)
        }
    }

}
