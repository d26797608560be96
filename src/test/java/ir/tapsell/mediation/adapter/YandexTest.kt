/*
 * Exercises the Yandex adapter through the Flutter plugin and directly: full-screen ads are
 * requested and shown, a banner is found in the view tree, clicked and destroyed, native ads are
 * filled, shown and removed from the mediator's records, and the consent call is checked on the
 * Yandex SDK's own MobileAds state. Tests that bypass Flutter take the adapters from
 * registeredAdapters, as the mediator looks them up to show an ad. Every wait polls with waitFor,
 * because ads load, report and get destroyed asynchronously.
 */
package ir.tapsell.mediation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.MobileAds
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.listening
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Yandex network through the Flutter plugin and the SDK's start (zones of the data file's Yandex waterfalls). */
class YandexTest : NetworkTest() {
    /**
     * Zone ids passed as zoneId, one for each ad format the tests cover.
     */
    companion object {
        const val REWARDED = "59616e64-6578-0000-0000-000000000001"
        const val INTERSTITIAL = "59616e64-6578-0000-0000-000000000002"
        const val BANNER = "59616e64-6578-0000-0000-000000000003"
        const val NATIVE = "59616e64-6578-0000-0000-000000000004"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // The reward comes before the click and the close, so the default last event, onAdClosed,
        // already includes it.
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), showFullScreenAd("Rewarded", REWARDED))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndReportsItsImpressionAndClick() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Depth-first search for the first BannerAdView under a view, null when none is found, so
        // the banner's depth in the layout does not matter.
        fun View.banner(): BannerAdView? = this as? BannerAdView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).banner() } }
        // The click only follows once the view is in the layout and its impression has reached the
        // Flutter side, so the impression is checked too.
        waitFor("the banner's impression") { content.banner() != null && "onAdImpression" in flutter.eventsOf(adId) }
        content.banner()!!.performClick()
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertNull(content.banner())
    }

    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        // The ad must have been filled by Yandex and not by a later network of the waterfall, or
        // the rest of the test would exercise another adapter.
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Yandex\""))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        // Waits for the mediator's IMPRESSION report of this request id on the mediation server.
        waitForImpressionReport(adId)
        settle()
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        // The id leaving adStateHolder.ads shows the destroy reached the mediator's records; it is
        // polled because the removal happens later.
        waitFor("the ad to go") { adId !in registeredAdapters().adStateHolder.ads }
        // the Flutter side draws the ad: the view Yandex bound it to is never attached, so it records no impression
        assertEquals(emptyList<String>(), flutter.eventsOf(adId))
    }

    /** The app's media view is wrapped in Yandex's MediaView, which takes its place in the layout. */
    @Test
    fun aNativeAdsMediaViewStaysInTheLayout() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        val native = registeredAdapters().getAdapter(AdNetwork.Name.Yandex, AdType.NATIVE) as NativeAdapter
        // The container with its media child is set as the activity's content, so both are
        // attached to the window before the ad is bound.
        val container = NativeAdViewContainer(activity)
        val media = FrameLayout(activity)
        container.addView(media)
        activity.setContentView(container)
        // The adapter's showAd is called through cpuExecutor, and settle then waits for the work
        // it started.
        cpuExecutor { native.showAd(adId, NativeAdView.Builder(container).withMedia(media).build(), null, activity, listening()) }
        settle()
        // Still attached means the media view remained in the window's hierarchy after the ad was
        // bound to it.
        assertTrue(media.isAttachedToWindow)
    }

    /**
     * Here the failing waterfall belongs to an Interstitial zone; the fill report must still name
     * Chartboost and list the Yandex unit as FAILED.
     */
    @Test
    fun aZoneWhoseYandexUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Yandex unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Interstitial", "59616e64-6578-0000-0000-0000000000f0", "Yandex")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.INTERSTITIAL) as InterstitialAdapter
        // Yandex has an app-open adapter too, so all five ad types are checked.
        val appOpen = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.APP_OPEN) as AppOpenAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.BANNER) as BannerAdapter
        val native = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.NATIVE) as NativeAdapter
        // A NativeAdView on an empty container, needed only because the native showAd takes a
        // view.
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { appOpen.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        // Destroying a banner that was never loaded must fail the same way as showing it.
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
        assertThrows(AdNotFoundException::class.java) { native.showAd("no-such-id", view, null, activity, noCalls()) }
    }

    @Test
    fun userConsentReachesYandex() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        // userConsent stays null until the consent reaches the SDK, so the wait needs both the
        // reply and a non-null value.
        waitFor("the consent to reach the SDK") { reply.done && MobileAds.userConsent != null }
        assertEquals(true, MobileAds.userConsent)
        // One setUserConsent call with true also sets the SDK's location consent.
        assertEquals(true, MobileAds.locationConsent)
    }
}
