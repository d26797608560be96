/*
 * Connects Unity Ads banners to the mediation banner flow. requestNewAd creates and loads one
 * BannerView for each mediation request id, and each view gets a UnityBannerListener bound to that
 * id. showAd then finds the view by the same id, links the click and impression subjects to the
 * caller's listener and attaches the view on the UI thread. The four maps share that id as their
 * key, and destroyBanner clears every entry for it.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import io.reactivex.subjects.PublishSubject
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
import ir.tapsell.utils.common.rx.justDo

class UnityAdsBannerAdapter : BannerAdapter() {

    val bannerViews = LinkedHashMap<String, BannerView>()
    val containers = LinkedHashMap<String, BannerContainer>()
    val clickSubjects = LinkedHashMap<String, PublishSubject<Boolean>>()
    val impressionSubjects = LinkedHashMap<String, PublishSubject<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity,
        listener: AdNetworkRequestListener
    ) {
        // An empty id list loads nothing, so the request listener is never called from here; three
        // ids start three independent loads.
        for (adId in request.mediationRequestIds) {
            uiExecutor {
                val bannerView =
                    BannerView(activity, request.zoneId, request.bannerSize.translate())
                bannerView.listener =
                    UnityBannerListener(this, adId, listener, request)
                bannerView.load()
            }
        }
    }


    override fun showAd(
        id: String,
        container: BannerContainer,
        banner: AdOptions.Banner,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // showAd works only for ids already present in bannerViews; any other id throws
        // AdNotFoundException.
        val bannerView = bannerViews[id]
            ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id)
        // Clicks and impressions for this id reach the caller's listener through these subjects.
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        // Stored so that destroyBanner can later detach the view from this container.
        containers[id] = container
        uiExecutor {
            // Existing width and height are kept; a view without layout params fills the
            // container's width, wraps its height and is centered.
            bannerView.layoutParams = FrameLayout.LayoutParams(
                bannerView.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                bannerView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // The view is removed first, so a second destroy for the same id throws with the DESTROY
        // stage and leaves the other maps untouched.
        val bannerView = bannerViews.remove(id)
            ?: throw AdNotFoundException(
                AdNetwork.Name.UnityAds, AdType.BANNER, id, ErrorStage.DESTROY
            )
        uiExecutor(UnityBannerDestroyAction(bannerView))
        containers.remove(id)?.let {
            uiExecutor(UnityContainerRemoveAction(it))
        }
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
    }

    /**
     * Maps each mediation size to the same width and height in Unity's type, for example
     * BANNER_320_50 to 320 by 50.
     */
    private fun BannerSize.translate(): UnityBannerSize = when (this) {
        BannerSize.BANNER_160_600 -> UnityBannerSize(160, 600)
        BannerSize.BANNER_320_50 -> UnityBannerSize(320, 50)
        BannerSize.BANNER_320_90 -> UnityBannerSize(320, 90)
        BannerSize.BANNER_320_100 -> UnityBannerSize(320, 100)
        BannerSize.BANNER_250_250 -> UnityBannerSize(250, 250)
        BannerSize.BANNER_300_250 -> UnityBannerSize(300, 250)
        BannerSize.BANNER_468_60 -> UnityBannerSize(468, 60)
        BannerSize.BANNER_728_90 -> UnityBannerSize(728, 90)
    }

}
