/*
 * Manages Yandex banners per mediation request id. Loads are posted to the UI executor, one per
 * id, and showing wires the state listener to per-id event subjects before attaching the ad's view
 * to the container. destroyBanner later drops both the ad and that container.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.common.rx.PublishSubject
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

class YandexBannerAdapter(
    val infoAdapter: YandexInfoAdapter,
    val deviceInfoHelper: DeviceInfoHelper,
    val context: Context
) : BannerAdapter() {

    /**
     * Loaded banners keyed by mediation request id; showAd and destroyBanner both throw
     * AdNotFoundException when the id is absent.
     */
    val bannerAds = LinkedHashMap<String, BannerAd>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One BannerLoadAction per id, so a request with three ids starts three separate loads on
        // the UI executor.
        for (id in request.mediationRequestIds) {
            uiExecutor(BannerLoadAction(activity, this, request, id, listener))
        }
    }

    /**
     * Container each banner was shown in, kept so destroyBanner can clear its views.
     */
    val containers = LinkedHashMap<String, BannerContainer>()

    val clickSubjects = LinkedHashMap<String, PublishSubject<AdRevenue>>()

    val impressionSubjects = LinkedHashMap<String, PublishSubject<AdRevenue>>()

    val leaveAppSubjects = LinkedHashMap<String, PublishSubject<Unit>>()

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val bannerAd = bannerAds[id]
            ?: throw AdNotFoundException(
                AdNetwork.Name.Yandex,
                type,
                id
            )

        // Each event subject is fetched or created for this id, and the listener's actions are
        // attached as its onNext handlers.
        clickSubjects.fetchOrCreate(id).justDo(
            onNext = BannerImpressionAction(listener)
        )
        impressionSubjects.fetchOrCreate(id).justDo(
            onNext = BannerClickAction(listener)
        )
        leaveAppSubjects.fetchOrCreate(id).justDo(
            onNext = BannerLeaveAppAction(listener)
        )
        containers[id] = container
        uiExecutor(BannerViewAttachAction(this, bannerAd, container))
    }


    override fun destroyBanner(id: String) {
        // The ad is removed and destroyed on the UI executor. When no ad is stored, the exception
        // is thrown before the container is touched, so its views stay in place.
        bannerAds.remove(id)
            ?.let {
                uiExecutor(BannerDestroyTask(it))
            }
            ?: throw AdNotFoundException(
                AdNetwork.Name.Yandex,
                type,
                id,
                ErrorStage.DESTROY
            )

        containers.remove(id)?.let {
            uiExecutor(BannerRemoveViewsTask(it))
        }
    }
}
