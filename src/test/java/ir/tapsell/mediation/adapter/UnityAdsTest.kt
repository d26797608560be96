/*
 * Drives the Unity Ads adapter through the Flutter plugin's method calls: each test requests an ad
 * for a zone, shows it, and reads back the events the Flutter side got for that ad id, or looks up
 * the adapters the mediator registered and calls them directly. The network answers
 * asynchronously, so every check polls with waitFor until the expected event, log line or state
 * appears. The setup inherited from NetworkTest has to run first, so that the mediator and the
 * networks have started before any request.
 */
package ir.tapsell.mediation.adapter

import com.unity3d.services.banners.BannerView
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The Unity Ads network through the Flutter plugin: its ad types and the user's consent. */
class UnityAdsTest : NetworkTest() {
    /**
     * Zone ids sent as zoneId in the requests; each test uses the one of its ad format.
     */
    companion object {
        const val REWARDED = "756e6974-7961-4473-8000-000000000001"
        const val INTERSTITIAL = "756e6974-7961-4473-8000-000000000002"
        const val BANNER = "756e6974-7961-4473-8000-000000000003"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // showFullScreenAd is not used here because it returns as soon as onAdClosed arrives, and
        // for this network the reward comes after the close, so its list would miss
        // onUserRewarded.
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        waitFor("the reward, which follows the close of a completed show") { "onUserRewarded" in flutter.eventsOf(adId) }
        // The order is checked too: impression, click, close, then the reward.
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed", "onUserRewarded"), flutter.eventsOf(adId))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownReportsItsClickAndIsDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        // shownBanner waits until the container's first child is a Unity BannerView, so the click
        // below lands on the network's own view.
        val banner = shownBanner(BannerView::class.java)
        banner.performClick()
        waitFor("the banner's click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        // settle lets the destroy finish; a null parent then shows the view was taken out of its
        // container.
        settle()
        assertNull(banner.parent)
    }

    /**
     * The fill report has to name Chartboost as the filler and list the Unity Ads unit as FAILED.
     */
    @Test
    fun aZoneWhoseUnityAdsUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Unity Ads unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Rewarded", "756e6974-7961-4473-8000-0000000000f0", "UnityAds")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.UnityAds, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.UnityAds, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.UnityAds, AdType.BANNER) as BannerAdapter
        // Each ad type's adapter must reject an id it never loaded with AdNotFoundException
        // instead of doing nothing; the banner's destroy is held to the same rule.
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesTheNetwork() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        // The reply alone proves little: settle lets the consent reach the adapter, whose log line
        // under the Tapsell tag is the evidence, and startsWith allows any text after the value.
        settle()
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[UnityAds] setUserConsent: true") })
    }
}
