package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.MobileAds
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The Yandex network through the Flutter plugin and the SDK's start (zones of the data file's Yandex waterfalls). */
@RunWith(AppTestRunner::class)
class YandexTest {
    companion object {
        const val REWARDED = "59616e64-6578-0000-0000-000000000001"
        const val INTERSTITIAL = "59616e64-6578-0000-0000-000000000002"
        const val BANNER = "59616e64-6578-0000-0000-000000000003"

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, with Yandex's start
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun bannerIsShownAndReportsItsImpressionAndClick() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        fun View.banner(): BannerAdView? = this as? BannerAdView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).banner() } }
        waitFor("the banner's impression") { content.banner() != null && "onAdImpression" in flutter.eventsOf(adId) }
        content.banner()!!.performClick()
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertNull(content.banner())
    }

    @Test
    fun aZoneWhoseYandexUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Yandex unit with no id first, then Chartboost
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to "59616e64-6578-0000-0000-0000000000f0"))
        val fill = fillReportOf(adId)
        assertTrue(fill.contains("\"adNetwork\":\"Chartboost\""))
        assertTrue(fill.contains("\"name\":\"Yandex\",\"status\":\"FAILED\""))
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.INTERSTITIAL) as InterstitialAdapter
        val appOpen = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.APP_OPEN) as AppOpenAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Yandex, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { appOpen.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesYandex() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the consent to reach the SDK") { reply.done && MobileAds.userConsent != null }
        assertEquals(true, MobileAds.userConsent)
        assertEquals(true, MobileAds.locationConsent)
    }
}
