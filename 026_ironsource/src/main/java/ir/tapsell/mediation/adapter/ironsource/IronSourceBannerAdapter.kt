/*
 * Adapts IronSource banners to the mediation BannerAdapter contract and keeps all per-ad state in
 * maps keyed by the ad id. requestNewAd queues one request task per mediation request id on the UI
 * thread. showAd looks up the loaded IronSourceAd, subscribes the caller's state listener to that
 * id's load, click and dismiss subjects, records the container and attaches the banner view on the
 * UI thread. destroyBanner clears the same id's entries and queues the view teardown on the UI
 * thread. Both showAd and destroyBanner throw AdNotFoundException when bannerAds has no entry for
 * the id.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import io.reactivex.subjects.PublishSubject
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class IronSourceBannerAdapter : BannerAdapter() {
    /**
     * Loaded banners by id; showAd reads entries and destroyBanner removes them.
     */
    val bannerAds = mutableMapOf<String, IronSourceAd>()
    /**
     * Containers a banner was added to, kept so destroyBanner can queue their removal.
     */
    val containers = mutableMapOf<String, BannerContainer>()
    /**
     * Per-id event subjects that showAd subscribes the state listener to and destroyBanner drops.
     */
    val loadSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val clickSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val dismissSubjects = mutableMapOf<String, PublishSubject<Unit>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own task, so a request with three ids queues three
        // tasks.
        for (mediationRequestId: String in request.mediationRequestIds) {
            uiExecutor(
                BannerRequestTask(
                    activity,
                    this,
                    request,
                    mediationRequestId,
                    listener
                )
            )
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        option: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Fails before any subscription or view change when nothing is stored under the id.
        val ad = bannerAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource,
            AdType.BANNER,
            id,
            ErrorStage.SHOW
        )
        loadSubjects.fetchOrCreate(id)
            .justDo(subscriber = BannerLoadSubscriber(listener))
        clickSubjects.fetchOrCreate(id)
            .justDo(subscriber = BannerClickSubscriber(listener))
        dismissSubjects.fetchOrCreate(id)
            .justDo(subscriber = BannerDismissSubscriber(listener))
        containers[id] = container
        uiExecutor {
            // Keeps any width and height the banner already has and centers it; a view with no
            // layout params gets MATCH_PARENT width and WRAP_CONTENT height.
            ad.bannerView.layoutParams = FrameLayout.LayoutParams(
                ad.bannerView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                ad.bannerView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(ad.bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // Removing the ad first means a second destroy for the same id finds nothing and throws.
        val ad = bannerAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource,
            AdType.BANNER,
            id,
            ErrorStage.DESTROY
        )
        loadSubjects.remove(id)
        clickSubjects.remove(id)
        dismissSubjects.remove(id)
        uiExecutor(BannerDestroyTask(ad))
        // The destroy task is queued before the container removal; if showAd never ran for this id
        // there is no container entry and only the destroy task runs.
        containers.remove(id)?.let {
            uiExecutor(BannerContainerRemoveTask(it))
        }
    }
}
