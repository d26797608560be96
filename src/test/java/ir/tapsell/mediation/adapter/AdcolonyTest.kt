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

/** The AdColony network through the Flutter plugin and the SDK's own start. */
@RunWith(AppTestRunner::class)
class AdcolonyTest {
    companion object {
        const val REWARDED = "ad0c0000-0000-4000-8000-000000000001"
        const val INTERSTITIAL = "ad0c0000-0000-4000-8000-000000000002"
        const val BANNER = "ad0c0000-0000-4000-8000-000000000003"

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, AdColony's configure among it
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    @Test
    fun aZoneWhoseAdcolonyUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Adcolony unit with no id first, then Chartboost
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to "ad0c0000-0000-4000-8000-0000000000f0"))
        val fill = fillReportOf(adId)
        assertTrue(fill.contains("\"adNetwork\":\"Chartboost\""))
        assertTrue(fill.contains("\"name\":\"Adcolony\",\"status\":\"FAILED\""))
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
    fun bannerIsShownAndDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 1))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val container = (0 until content.childCount).map { content.getChildAt(it) }.single { it is BannerContainer } as ViewGroup
        assertEquals(1, container.childCount)

        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Adcolony, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Adcolony, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Adcolony, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesAdcolony() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        val logs = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        assertTrue(logs.any { it.startsWith("[Adcolony] setUserConsent: true") })
        assertTrue(logs.none { it.contains("failed to set user consent") })
    }
}
