package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.MobileAds
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    fun userConsentReachesYandex() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the consent to reach the SDK") { reply.done && MobileAds.userConsent != null }
        assertEquals(true, MobileAds.userConsent)
        assertEquals(true, MobileAds.locationConsent)
    }
}
