/*
 * Loads Mintegral banners for each mediation id in a request, then attaches and later releases
 * them on demand. requestNewAd builds one MBBannerView per id on the UI thread, and BannerListener
 * fills bannerAds, loadStates and the click and impression relays as SDK callbacks arrive. showAd
 * takes a loaded entry, subscribes the state listener to its relays and adds the view to the
 * container. destroyBanner drops every per-id entry and detaches the view. Both methods throw
 * AdNotFoundException when no loaded banner exists for the id.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.mbridge.msdk.out.MBBannerView
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.mediation.utils.common.normalizedPixel
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class MintegralBannerAdapter(private val infoAdapter: MintegralInfoAdapter, private val context: Context) : BannerAdapter() {


    /**
     * Loaded banners keyed by mediation id, written by BannerListener on success and removed only
     * in destroyBanner.
     */
    internal val bannerAds = linkedMapOf<String, BannerAd>()
    /**
     * Containers a banner was shown in, kept so destroyBanner can empty them later.
     */
    private val containers = linkedMapOf<String, BannerContainer>()
    internal val clickSubjects = linkedMapOf<String, PublishRelay<Boolean>>()
    internal val impressionSubjects = linkedMapOf<String, PublishRelay<Boolean>>()
    /**
     * Per-id load outcome: absent while pending, true after success, false when a failure came
     * first.
     */
    internal val loadStates = linkedMapOf<String, Boolean>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val zoneInfo = infoAdapter.findZoneInfo(request.zoneId)
        if (zoneInfo != null) {
            // Maps each mediation size to the Mintegral size with the same width and height; for
            // example, BANNER_320_50 gives width 320 and height 50.
            val bannerSize = when (request.bannerSize) {
                BannerSize.BANNER_160_600 -> com.mbridge.msdk.out.BannerSize(5, 160, 600)
                BannerSize.BANNER_320_50 -> com.mbridge.msdk.out.BannerSize(5, 320, 50)
                BannerSize.BANNER_320_90 -> com.mbridge.msdk.out.BannerSize(5, 320, 90)
                BannerSize.BANNER_320_100 -> com.mbridge.msdk.out.BannerSize(5, 320, 100)
                BannerSize.BANNER_250_250 -> com.mbridge.msdk.out.BannerSize(5, 250, 250)
                BannerSize.BANNER_300_250 -> com.mbridge.msdk.out.BannerSize(5, 300, 250)
                BannerSize.BANNER_468_60 -> com.mbridge.msdk.out.BannerSize(5, 468, 60)
                BannerSize.BANNER_728_90 -> com.mbridge.msdk.out.BannerSize(5, 728, 90)
            }
            // Each id gets its own view and listener, so callbacks and load states are tracked
            // separately per id.
            request.mediationRequestIds.forEach { mediationId ->
                uiExecutor {
                    // The activity is used when one is given, otherwise the adapter's context.
                    val bannerView = MBBannerView(activity ?: context)
                    bannerView.init(bannerSize, zoneInfo.placementId, zoneInfo.unitId)
                    bannerView.setBannerAdListener(BannerListener(this, mediationId, listener, bannerView, bannerSize))
                    bannerView.load()
                }
            }
        } else {
            // With no zone info, every id in the request fails with the same message.
            val errorMessage = infoAdapter.errorMessage(request.zoneId)
            request.mediationRequestIds.forEach { listener.onFailure(it, errorMessage, emptyList()) }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        bannerOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        bannerAds[id]?.let { ad ->
            clickSubjects.fetchOrCreate(id).justDo { listener.onAdClicked() }
            impressionSubjects.fetchOrCreate(id).justDo { listener.onAdImpression() }
            containers[id] = container
            // View work is posted to the UI thread. The view is sized from the stored banner size
            // through normalizedPixel and centered in the container.
            uiExecutor {
                ad.view.layoutParams = FrameLayout.LayoutParams(
                    normalizedPixel(context, ad.size.width),
                    normalizedPixel(context, ad.size.height),
                    Gravity.CENTER
                )
                container.addView(ad.view)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }

    override fun destroyBanner(id: String) {
        // The ad is removed first, so a second destroy for the same id throws with the DESTROY
        // stage before any other map is touched.
        bannerAds.remove(id)?.let { ad ->
            uiExecutor {
                ad.view.release()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id, ErrorStage.DESTROY)
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        loadStates.remove(id)
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    /**
     * ad - A fully loaded banner ad.
     * view - Mintegral banner view.
     * size - Requested banner size.
     */
    data class BannerAd(val view: MBBannerView, val size: com.mbridge.msdk.out.BannerSize) {
        override fun toString() = "MintegralBannerAd(view=$view, size=$size)"
    }

}
