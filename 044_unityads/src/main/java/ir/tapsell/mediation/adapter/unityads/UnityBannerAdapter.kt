/*
 * Serves banner ads from Unity Ads for the mediation layer, keeping per-ad state in maps keyed by
 * ad id. A request schedules one create action on the UI executor for each mediation request id,
 * or fails each id at once when there is no activity. showAd looks up the banner view, wires its
 * click and impression relays to the listener and adds the view to the container on the UI
 * executor. destroyBanner drops all state for the id and tears the view and container down, and
 * the extension at the end turns a mediation banner size into a Unity size.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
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
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class UnityBannerAdapter(
    val context: Context
) :
    BannerAdapter() {
    /**
     * Banner views by ad id; showAd and destroyBanner throw AdNotFoundException when the id has no
     * entry here.
     */
    val bannerViews = mutableMapOf<String, BannerView>()
    private val containers = mutableMapOf<String, BannerContainer>()
    /**
     * Click and impression relays by ad id, created on first use by fetchOrCreate and dropped on
     * destroy.
     */
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Without an activity nothing is created; each mediation request id gets its own failure
        // with the same message.
        if (activity != null) {
            request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor(
                    BannerCreateAction(activity, request, this, mediationRequestId, listener)
                )
            }
        } else
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(
                    mediationRequestId,
                    "Activity instance is required for loading $type ads.",
                    emptyList()
                )
            }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        banner: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        bannerViews[id]?.apply {
            // BehaviorRelay hands a new subscriber its latest value, so an impression sent for this
            // id before showAd still reaches the listener.
            clickSubjects.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }
            impressionSubjects.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }
            // Kept so destroyBanner can later remove the views from this container.
            containers[id] = container

            uiExecutor {
                // Keep the banner's own size if it has one, centered inside the container
                val width = layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT
                val height = layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParams = FrameLayout.LayoutParams(
                    width,
                    height,
                    Gravity.CENTER
                )
                container.addView(this)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, AdType.BANNER, id)
    }

    override fun destroyBanner(id: String) {
        // An id with no view, whether never loaded or already destroyed, throws with the DESTROY
        // stage; otherwise the relays, the view and the container are all dropped.
        bannerViews.remove(id).apply {
            if (this != null) {
                clickSubjects.remove(id)
                impressionSubjects.remove(id)
                uiExecutor(BannerDestroyAction(this))
                containers.remove(id)?.let {
                    uiExecutor(BannerRemoveViewsAction(it))
                }
            } else throw AdNotFoundException(
                AdNetwork.Name.UnityAds,
                AdType.BANNER,
                id,
                ErrorStage.DESTROY
            )
        }
    }
}

/**
 * The Unity size in dp: a fixed size as it is; the adaptive one as wide as the screen.
 */
internal fun BannerSize.toUnityBannerSize(context: Context): UnityBannerSize = when (this) {
    BannerSize.BANNER_ADAPTIVE -> context.resources.displayMetrics.let {
        // Pixels divided by density gives dp: a 1080 px wide screen at density 2.625 gives 411.4,
        // truncated to 411.
        UnityBannerSize((it.widthPixels / it.density).toInt(), height)
    }
    else -> UnityBannerSize(width, height)
}
