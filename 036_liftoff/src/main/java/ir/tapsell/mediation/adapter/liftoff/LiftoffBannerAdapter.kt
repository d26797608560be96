/*
 * Loads Liftoff banner ads, shows them in a mediation container and tears them down, with every ad
 * keyed by an id string. requestNewAd maps the requested size to a BannerAdSize. It then builds
 * and loads one BannerAd per mediation request id on the UI thread, each with a BannerListener
 * that gets the adapter, the id, the request listener and the request. showAd needs an ad already
 * stored under the id. It wires that id's click, impression and failure relays to the state
 * listener, records the container and adds the banner view. destroyBanner undoes all of this.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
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
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * This class is responsible for requesting banners from liftoff-sdk and establish communication between
 * Mediation Service and Liftoff-SDK.
 */
class LiftoffBannerAdapter(private val context: Context) : BannerAdapter() {
    /**
     * All five maps are keyed by the ad id, and destroyBanner removes that id's entry from each
     * one.
     */
    val bannerAds = mutableMapOf<String, BannerAd>()
    val containers = mutableMapOf<String, BannerContainer>()
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, BehaviorRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Any size not listed here (300x250 among them) falls back to VUNGLE_MREC.
        val bannerSize = when (request.bannerSize) {
            BannerSize.BANNER_300_50 -> BannerAdSize.BANNER_SHORT
            BannerSize.BANNER_320_50 -> BannerAdSize.BANNER
            BannerSize.BANNER_728_90 -> BannerAdSize.BANNER_LEADERBOARD
            else -> BannerAdSize.VUNGLE_MREC
        } ?: kotlin.run {
            request.mediationRequestIds.forEach {
                listener.onFailure(
                    it,
                    "Size not supported.",
                    emptyList(),
                )
            }
            return
        }

        // A request carrying three ids loads three separate BannerAds, each created and loaded on
        // the UI executor.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val bannerAd = BannerAd(activity ?: context, request.zoneId, bannerSize)
                bannerAd.adListener = BannerListener(this, it, listener, request)
                bannerAd.load()
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        ignored: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner,
    ) {
        // If no banner is stored under this id, showAd throws AdNotFoundException before any relay
        // or container is wired.
        val bannerAd = bannerAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id,
        )

        // fetchOrCreate shares one relay per id with whatever emits for that id; the relay also
        // hands its last event to this subscription.
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }

        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        failureSubjects.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }

        // Recorded here so that destroyBanner can later empty this container.
        containers[id] = container

        uiExecutor {
            bannerAd.bannerView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
            )
            container.addView(bannerAd.bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // The ad is removed first, so a second destroy for the same id throws with
        // ErrorStage.DESTROY and leaves the other maps untouched.
        val bannerAd = bannerAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id,
            ErrorStage.DESTROY,
        )
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        failureSubjects.remove(id)

        // The view teardown runs on the UI executor, and clearing adListener afterwards drops the
        // SDK's reference to the listener.
        uiExecutor {
            bannerAd.bannerView?.removeAllViews()
            bannerAd.finishAd()
            bannerAd.adListener = null
        }

        // A container is cleared only if showAd recorded one for this id.
        containers.remove(id)?.also { container ->
            uiExecutor { container.removeAllViews() }
        }
    }
}
