/*
 * Loads and shows Liftoff banner ads through the Vungle SDK for the mediation layer, keyed by
 * string ids. requestNewAd maps the requested banner size to a Vungle size, then builds and loads
 * one BannerAd per mediation request id on the UI executor. Each BannerAd gets a
 * BannerAdListenerImpl that holds this adapter, the request id and the listener. showAd expects
 * the ad under its id in bannerAds, wires that id's click, impression and failure relays to the
 * listener, records the container and attaches the banner view. destroyBanner removes the ad and
 * its container and tears both down on the UI executor.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.vungle.ads.BannerAd
import com.vungle.ads.VungleAdSize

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
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class LiftoffBannerAdapter(
    val context: Context,
) : BannerAdapter() {
    /**
     * Loaded ads by id; showAd and destroyBanner throw AdNotFoundException when the id is absent
     * here.
     */
    val bannerAds = mutableMapOf<String, BannerAd>()
    /**
     * Containers recorded by showAd, so that destroyBanner can clear the one holding the banner.
     */
    val containers = mutableMapOf<String, BannerContainer>()
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, PublishRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // For example, BANNER_320_50 becomes VungleAdSize.BANNER, and any size not named here
        // falls back to VungleAdSize.MREC.
        val selectedAdSize = when (request.bannerSize) {
            BannerSize.BANNER_300_50 -> VungleAdSize.BANNER_SHORT
            BannerSize.BANNER_320_50 -> VungleAdSize.BANNER
            BannerSize.BANNER_300_250 -> VungleAdSize.MREC
            BannerSize.BANNER_728_90 -> VungleAdSize.BANNER_LEADERBOARD
            else -> VungleAdSize.MREC
        }

        // One ad is created and loaded per request id, so an empty id list loads nothing and calls
        // no listener method.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // The activity is used when given; otherwise the adapter's context is used.
                val effectiveContext = activity ?: context
                val bannerAd =
                    BannerAd(
                        effectiveContext,
                        request.zoneId,
                        selectedAdSize,
                    )

                bannerAd.adListener =
                    BannerAdListenerImpl(
                        adapter = this,
                        requestId = requestId,
                        listener = listener,
                        adapterRequest = request,
                    )
                bannerAd.load()
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val bannerAd =
            bannerAds[id] ?: throw AdNotFoundException(
                name = AdNetwork.Name.Liftoff,
                adType = type,
                id = id,
            )

        // Relays are wired only after the ad is found, so a missing id throws before any listener
        // is attached.
        clickSubjects.fetchOrCreate(id).justDo(todo = { listener.onAdClicked() })
        impressionSubjects.fetchOrCreate(id).justDo(todo = { listener.onAdImpression() })
        failureSubjects.fetchOrCreate(id).justDo(todo = { failureMessage ->
            listener.onAdFailed(failureMessage)
        })

        containers[id] = container

        uiExecutor {
            // The safe call sets layout params only when the banner view exists; it fills the
            // container width and is centred.
            bannerAd.bannerView?.layoutParams =
                FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT,
                    Gravity.CENTER,
                )
            container.addView(bannerAd.bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // The ad is removed before teardown, so a second destroy of the same id throws with
        // ErrorStage.DESTROY.
        val bannerAd =
            bannerAds.remove(id) ?: throw AdNotFoundException(
                name = AdNetwork.Name.Liftoff,
                adType = type,
                id = id,
                errorStage = ErrorStage.DESTROY,
            )

        uiExecutor(DestroyBannerAction(bannerAd))

        // A container exists only if showAd ran for this id, so a banner that was never shown
        // skips clearing.
        containers.remove(id)?.also {
            uiExecutor(ClearBannerContainerAction(it))
        }
    }
}
