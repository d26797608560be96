package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.ViewGroup
import com.unity3d.services.banners.BannerView
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** The Unity Ads network through the Flutter plugin: its ad types and the user's consent. */
@RunWith(AppTestRunner::class)
class UnityAdsTest {
    companion object {
        const val REWARDED = "756e6974-7961-4473-8000-000000000001"
        const val INTERSTITIAL = "756e6974-7961-4473-8000-000000000002"
        const val BANNER = "756e6974-7961-4473-8000-000000000003"

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, with Unity Ads' start
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        waitFor("the reward, which follows the close of a completed show") { "onUserRewarded" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed", "onUserRewarded"), flutter.eventsOf(adId))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun bannerIsShownAndItsClickReported() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        lateinit var banner: BannerView
        waitFor("the banner in its container") {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val container = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().firstOrNull()
            (container?.takeIf { it.childCount > 0 }?.getChildAt(0) as? BannerView)?.also { banner = it } != null
        }
        banner.performClick()
        waitFor("the banner's click") { "onAdClicked" in flutter.eventsOf(adId) }
    }

    @Test
    fun userConsentReachesTheNetwork() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[UnityAds] setUserConsent: true") })
    }
}
