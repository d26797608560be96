/*
 * Loads Yandex banners, shows them in containers and tears them down, keyed by mediation request
 * id. requestNewAd creates one BannerAdView per id on uiExecutor and attaches a
 * BannerEventListener. That listener fills banners and the three relay maps from the SDK's
 * callbacks. showAd needs that loaded entry. It subscribes the state listener to the id's relays,
 * records the container and adds the view. destroyBanner removes the id's state from every map,
 * destroys the view and empties the container. The expected order for each id is request, load
 * success, show, then destroy.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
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
import ir.tapsell.mediation.utils.common.normalizedPixel

class YandexBannerAdapter(
    val infoAdapter: YandexInfoAdapter,
    val deviceInfoHelper: DeviceInfoHelper,
    val context: Context,
) : BannerAdapter() {

    /**
     * Keeps the size the view was loaded with so showAd can size its layout params from it.
     */
    data class YandexBannerAd(val view: BannerAdView, val size: BannerAdSize)

    /**
     * Written only by BannerEventListener.onAdLoaded, so an id appears here only after a
     * successful load.
     */
    val banners = mutableMapOf<String, YandexBannerAd>()
    /**
     * Holds the container each id was shown in, so destroyBanner can clear it.
     */
    val containers = mutableMapOf<String, BannerContainer>()

    /**
     * Each relay is written by BannerEventListener and subscribed to in showAd. fetchOrCreate lets
     * either side reach the id's relay first.
     */
    val impressionRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val clickRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val revenueRelays = mutableMapOf<String, BehaviorRelay<AdRevenue>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        /**
         * Every id gets its own view and load, and all of them share the request's zone id and
         * size.
         */
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // The activity is used when it is non-null; otherwise the adapter's context is
                // used.
                val view = BannerAdView(activity ?: context)
                val yadSize = when (request.bannerSize) {
                    BannerSize.BANNER_160_600 -> BannerAdSize.fixedSize(context, 160, 600)
                    BannerSize.BANNER_300_50 -> BannerAdSize.fixedSize(context, 300, 50)
                    BannerSize.BANNER_320_50 -> BannerAdSize.fixedSize(context, 320, 50)
                    BannerSize.BANNER_320_90 -> BannerAdSize.fixedSize(context, 320, 90)
                    BannerSize.BANNER_320_100 -> BannerAdSize.fixedSize(context, 320, 100)
                    BannerSize.BANNER_250_250 -> BannerAdSize.fixedSize(context, 250, 250)
                    BannerSize.BANNER_300_250 -> BannerAdSize.fixedSize(context, 300, 250)
                    BannerSize.BANNER_468_60 -> BannerAdSize.fixedSize(context, 468, 60)
                    BannerSize.BANNER_728_90 -> BannerAdSize.fixedSize(context, 728, 90)
                    // The adaptive size is a sticky banner as wide as the x value from
                    // getScreenSize.
                    BannerSize.BANNER_ADAPTIVE ->  BannerAdSize.stickySize(context, deviceInfoHelper.getScreenSize().x)
                    else -> BannerAdSize.inlineSize(context, deviceInfoHelper.getScreenSize().x, deviceInfoHelper.getScreenSize().y / 3)
                }
                view.setAdSize(yadSize)
                view.setAdUnitId(request.zoneId)

                // The listener gets this adapter so its callbacks can fill banners and the relays
                // for this id.
                view.setBannerAdEventListener(BannerEventListener(this, id, view, yadSize, listener))
                view.loadAd(AdRequest.Builder().build())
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
        // Throws before subscribing to anything if the id never loaded or has already been
        // destroyed.
        val ad = banners[id] ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
        // Each subscription forwards one kind of relay event to the ad state listener.
        impressionRelays.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        clickRelays.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }

        revenueRelays.fetchOrCreate(id).justDo {
            listener.onPaidEvent(it)
        }

        // The container is recorded before the view is added, so destroyBanner can empty it.
        containers[id] = container
        uiExecutor {
            val size = ad.size
            // The loaded size is passed through normalizedPixel for both dimensions, and the view
            // is centered.
            ad.view.layoutParams = FrameLayout.LayoutParams(
                normalizedPixel(context, size.width),
                normalizedPixel(context, size.height),
                Gravity.CENTER
            )
            container.addView(ad.view)
        }

    }

    override fun destroyBanner(id: String) {
        // A missing id throws with the DESTROY stage, and in that case no other map is touched.
        val uid = banners.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id, ErrorStage.DESTROY)
        // The relays are dropped here, so a later use of the same id would get fresh ones.
        impressionRelays.remove(id)
        clickRelays.remove(id)
        revenueRelays.remove(id)
        uiExecutor {
            uid.view.destroy()
        }
        // The container is cleared only if showAd recorded one for this id.
        containers.remove(id)?.apply {
            uiExecutor {
                removeAllViews()
            }
        }
    }
}
