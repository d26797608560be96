/*
 * Builds and starts a Yandex banner request when invoked. It picks a context, maps the mediation
 * banner size to a Yandex size and sets the zone id as the ad unit. It then attaches a
 * YandexBannerListener that carries the view and size, so a successful load can be stored under
 * the placement id. Loading is asynchronous, and results arrive only through that listener.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity

import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerLoadAction(
    private val activity: Activity?,
    private val adapter: YandexBannerAdapter,
    private val requestBanner: AdapterRequest.Banner,
    private val placementId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // Prefers the caller's Activity and falls back to the adapter's context when it is null;
        // the size calls below use the adapter's context in every case.
        val context = activity ?: adapter.context
        val adView = BannerAdView(context)
        // Fixed sizes map one to one. Any size not listed gets an inline banner with the screen's
        // full x and at most a third of its y; for example, a screen size of 1080x2400 gives
        // inlineSize(1080, 800).
        val adSize = when (requestBanner.bannerSize) {
            BannerSize.B_160_600 -> BannerAdSize.fixedSize(adapter.context, 160, 600)
            BannerSize.B_300_50 -> BannerAdSize.fixedSize(adapter.context, 300, 50)
            BannerSize.B_320_50 -> BannerAdSize.fixedSize(adapter.context, 320, 50)
            BannerSize.B_320_90 -> BannerAdSize.fixedSize(adapter.context, 320, 90)
            BannerSize.B_320_100 -> BannerAdSize.fixedSize(adapter.context, 320, 100)
            BannerSize.B_250_250 -> BannerAdSize.fixedSize(adapter.context, 250, 250)
            BannerSize.B_300_250 -> BannerAdSize.fixedSize(adapter.context, 300, 250)
            BannerSize.B_468_60 -> BannerAdSize.fixedSize(adapter.context, 468, 60)
            BannerSize.B_728_90 -> BannerAdSize.fixedSize(adapter.context, 728, 90)
            // SMART gives a sticky banner as wide as the screen's x dimension.
            BannerSize.SMART -> BannerAdSize.stickySize(
                adapter.context,
                adapter.deviceInfoHelper.getScreenSize().x
            )
            else -> BannerAdSize.inlineSize(
                adapter.context,
                adapter.deviceInfoHelper.getScreenSize().x,
                adapter.deviceInfoHelper.getScreenSize().y / 3
            )
        }
        adView.setAdSize(adSize)
        adView.setAdUnitId(requestBanner.zoneId)
        // The listener is set before loadAd so no load callback is missed; it keys results by
        // placementId, not by the zone id used as the ad unit.
        adView.setBannerAdEventListener(
            YandexBannerListener(
                adapter,
                placementId,
                adView,
                adSize,
                listener
            )
        )
        // Sends a request built with default options.
        adView.loadAd(AdRequest.Builder().build())
    }
}
