package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.ViewGroup
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.ad.views.banner.BannerContainer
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
import org.robolectric.shadows.ShadowLog

/** The Fyber network through the Flutter plugin: its zones of the data file name Fyber alone. */
@RunWith(AppTestRunner::class)
class FyberTest {
    companion object {
        const val REWARDED = "46796265-7200-4000-8000-000000000001"
        const val INTERSTITIAL = "46796265-7200-4000-8000-000000000002"
        const val BANNER = "46796265-7200-4000-8000-000000000003"
        /** A rewarded zone whose waterfall puts an unfilled Fyber unit (no spot id) before Chartboost. */
        const val FYBER_UNFILLED_FIRST = "46796265-7200-4000-8000-0000000000f0"

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, with Fyber's start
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
    fun aZoneWhoseFyberUnitDoesNotFillIsFilledByTheNextNetwork() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to FYBER_UNFILLED_FIRST))
        val fill = fillReportOf(adId)
        assertTrue(fill.contains("\"adNetwork\":\"Chartboost\""))
        assertTrue(fill.contains("\"name\":\"Fyber\",\"status\":\"FAILED\""))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun bannerIsShownAndDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val container = (0 until content.childCount).map { content.getChildAt(it) }.single { it is BannerContainer } as ViewGroup
        assertTrue(container.childCount > 0)

        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesFybersGdprManager() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Fyber] setUserConsent: true") })
    }
}
