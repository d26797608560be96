/*
 * Loads Mintegral banners for each mediation request id, attaches a loaded view on show and
 * releases it on destroy. requestNewAd parses the zone, maps the requested size and builds one
 * banner view per id on the UI thread. BannerAdListenerImpl then fills bannerHolders and the
 * relays as Mintegral reports back. showAd needs a holder for the id, subscribes to the id's click
 * and impression relays and adds the view to the container. destroyBanner undoes all of this, and
 * every map is keyed by mediation request id.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize as AdBannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.utils.common.normalizedPixel

/**
 * Requests and shows Mintegral banner ads
 */
internal class MintegralBannerAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context
) : BannerAdapter() {

    /**
     * Holds the loaded banner view and size per mediation request id. An entry exists only after a
     * successful load and is removed on destroy.
     */
    internal val bannerHolders = LinkedHashMap<String, MintegralBannerAd>()
    /**
     * Records the containers that a banner was shown in, so destroyBanner can empty them.
     */
    internal val containers = LinkedHashMap<String, BannerContainer>()
    internal val clickSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    internal val impressionSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    internal val loadedIds = arrayListOf<String>()

    /**
     * Notifies the adapter of a new banner ad request
     */
    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val zoneId = request.zoneId
        val zone = infoAdapter.parseZoneId(zoneId)

        // An unparseable zone fails every id in the request with the same message and loads
        // nothing. For example, "p~u" gives placement p and unit u, while "p~" or "p~u~x" gives
        // null.
        if (zone == null) {
            val message = "Could not parse the provided zone id: $zoneId"
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(
                    mediationRequestId,
                    message,
                    emptyList()
                )
            }
            return
        }

        // The first argument is Mintegral's banner size type
        val bannerSize = request.bannerSize.let {
            // For example, BANNER_300_250 keeps width 300 and height 250, and showAd later turns
            // these into the view's layout params.
            when (it) {
                AdBannerSize.BANNER_160_600 -> BannerSize(5, 160, 600)
                AdBannerSize.BANNER_300_50 -> BannerSize(5, 300, 50)
                AdBannerSize.BANNER_320_50 -> BannerSize(4, 320, 50)
                AdBannerSize.BANNER_320_90 -> BannerSize(1, 320, 90)
                AdBannerSize.BANNER_320_100 -> BannerSize(5, 320, 100)
                AdBannerSize.BANNER_250_250 -> BannerSize(5, 250, 250)
                AdBannerSize.BANNER_300_250 -> BannerSize(2, 300, 250)
                AdBannerSize.BANNER_468_60 -> BannerSize(5, 468, 60)
                AdBannerSize.BANNER_728_90 -> BannerSize(5, 728, 90)
                // The adaptive size is loaded at 320 by 50 with its own type value.
                AdBannerSize.BANNER_ADAPTIVE -> BannerSize(3, 320, 50)
            }
        }

        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Each id gets its own view, built on the UI thread. When no activity is given,
                // the adapter's context is used instead.
                val bannerView =
                    MBBannerView(activity ?: context)
                bannerView.init(
                    bannerSize,
                    zone.placementId,
                    zone.unitId
                )
                // The listener is bound to this id, so its callbacks store results under the same
                // key that showAd and destroyBanner look up.
                bannerView.setBannerAdListener(
                    BannerAdListenerImpl(
                        bannerSize,
                        bannerView,
                        listener,
                        this,
                        mediationRequestId
                    )
                )
                bannerView.load()
            }
        }
    }

    /**
     * Puts the loaded banner view inside the [container] and listens for clicks and impressions
     */
    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val holder = bannerHolders[id]

        if (holder == null) {
            // Showing an id that never loaded, or that was already destroyed, throws an exception
            // instead of showing nothing.
            throw AdNotFoundException(
                AdNetwork.Name.Mintegral,
                type,
                id
            )
        } else {
            // Start listening for click events
            clickSubjects.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }

            // Start listening for impression events
            impressionSubjects.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }

            // Add ad to containers list
            containers[id] = container

            // On the UI thread, the view is sized from the stored Mintegral size through
            // normalizedPixel and centered in the container.
            uiExecutor {
                // Add view
                holder.view.layoutParams = FrameLayout.LayoutParams(
                    normalizedPixel(context, holder.size.width),
                    normalizedPixel(context, holder.size.height),
                    Gravity.CENTER
                )
                container.addView(holder.view)
            }
        }
    }

    /**
     * Releases the loaded banner and clears its container if it was shown
     */
    override fun destroyBanner(id: String) {
        // The holder is removed first, so a second destroy for the same id throws with the DESTROY
        // stage.
        val holder = bannerHolders.remove(id)
        if (holder == null) {
            throw AdNotFoundException(
                AdNetwork.Name.Mintegral,
                type,
                id,
                ErrorStage.DESTROY
            )
        } else {
            uiExecutor(MintegralBannerReleaseAction(holder))
            clickSubjects.remove(id)
            impressionSubjects.remove(id)
            // Views are removed only when the banner was shown, because a banner that loaded but
            // never showed has no container.
            containers.remove(id)?.let {
                uiExecutor(MintegralBannerRemoveViewsAction(it))
            }
        }
    }

}
