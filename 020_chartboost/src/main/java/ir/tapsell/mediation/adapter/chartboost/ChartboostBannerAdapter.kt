/*
 * Serves Chartboost Helium banner ads to the mediation layer, keyed by mediation request id.
 * requestNewAd maps the requested size to a Helium size, creates and loads one HeliumBannerAd per
 * id, and hands each to BannerCacheAction. showAd requires that an ad already be stored in
 * bannerAds for the id. It attaches the show listener to that id's click, impression and revenue
 * subjects and adds the ad view to the container. destroyBanner tears down the ad and clears every
 * map entry for the id.
 */
package ir.tapsell.mediation.adapter.chartboost

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import io.reactivex.subjects.PublishSubject
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class ChartboostBannerAdapter(

    val context: Context,
    val infoAdapter: AdapterInfo

) : BannerAdapter() {

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        // Stays null for any size that has no Helium match, which sends the request to the failure
        // branch below.
        var adSize: HeliumBannerAd.HeliumBannerSize? = null

        // For example, BANNER_300_250 becomes MEDIUM. Any size not listed here falls into the
        // empty else branch.
        when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> {
                adSize = HeliumBannerAd.HeliumBannerSize.STANDARD
            }
            BannerSize.BANNER_300_250 -> {
                adSize = HeliumBannerAd.HeliumBannerSize.MEDIUM
            }
            BannerSize.BANNER_728_90 -> {
                adSize = HeliumBannerAd.HeliumBannerSize.LEADERBOARD
            }
            else -> {
            }
        }

        if (adSize != null) {
            // A separate HeliumBannerAd is built for each mediation request id. Its load listener
            // is tagged with that id, so results are reported per request.
            for (id in request.mediationRequestIds) {
                uiExecutor {
                    val ad = HeliumBannerAd(
                        activity ?: context,
                        request.zoneId,
                        adSize,
                        BannerLoadListener(
                            listener,
                            id,
                            this@ChartboostBannerAdapter
                        )
                    )
                    // Loading starts first, and then BannerCacheAction is queued on cpuExecutor
                    // with the same id and ad.
                    ad.load()
                    cpuExecutor(
                        BannerCacheAction(this, id, ad)
                    )
                }
            }
        } else {
            // For example, a request with two ids and an unmapped size produces two onFailure
            // calls, each with the same message and an empty list.
            request.mediationRequestIds.forEach {
                listener.onFailure(it, "Size not supported.", emptyList())
            }
        }


    }

    /**
     * These maps are keyed by mediation request id. showAd reads bannerAds and fills the other
     * maps, and destroyBanner removes the id from all five.
     */
    val bannerAds = mutableMapOf<String, HeliumBannerAd>()
    val containers = mutableMapOf<String, BannerContainer>()
    val clickSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    val revenueSubjects = mutableMapOf<String, PublishSubject<AdRevenue>>()

    override fun showAd(
        id: String,
        container: BannerContainer,
        config: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // If no ad is stored under the id, showAd throws AdNotFoundException without setting a
        // stage.
        val ad = bannerAds[id] ?: throw AdNotFoundException(
            adNetworkName = AdNetwork.Name.Chartboost,
            type = type,
            mediationRequestId = id
        )

        // The show-time listener is wired to this id's subjects, so click, impression and revenue
        // events published there reach it.
        clickSubjects.fetchOrCreate(id).justDo(todo = { _ ->
            listener.onAdClicked()
        })
        impressionSubjects.fetchOrCreate(id).justDo(todo = { _ ->
            listener.onAdImpression()
        })
        revenueSubjects.fetchOrCreate(id).justDo(todo = {
            listener.onPaidEvent(it)
        })
        // The container is recorded so that destroyBanner can later clear its views.
        containers[id] = container
        uiExecutor {
            // Any size the ad already has is kept. Otherwise the width is -1 (MATCH_PARENT) and
            // the height is -2 (WRAP_CONTENT), centered within the FrameLayout.
            val adLayoutParams = FrameLayout.LayoutParams(
                ad.layoutParams?.width ?: -1,
                ad.layoutParams?.height ?: -2,
                Gravity.CENTER
            )
            ad.layoutParams = adLayoutParams
            container.addView(ad)
        }
    }

    override fun destroyBanner(id: String) {
        // Because the ad is removed first, a second destroy for the same id finds nothing and
        // throws AdNotFoundException at the DESTROY stage.
        val ad = requireNotNull(bannerAds.remove(id)) {
            throw AdNotFoundException(
                adNetworkName = AdNetwork.Name.Chartboost,
                type = type,
                stage = ErrorStage.DESTROY,
                mediationRequestId = id
            )
        }
        // Teardown of the Helium view goes through uiExecutor, while the map cleanup below runs on
        // the calling thread.
        uiExecutor {
            ad.clearAd()
            ad.destroy()
        }
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        revenueSubjects.remove(id)
        // Only a container that showAd recorded is emptied, so an ad that was never shown has
        // nothing to clear.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }
}
