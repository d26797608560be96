/*
 * Tests the ironSource adapter both through the Flutter channel and by calling it directly. It
 * covers the event order of full-screen ads, a banner's impression and click, the fallback on a
 * banner zone, and AdNotFoundException for unknown ids. It also checks that a banner request made
 * without an activity fails each id it carries, and that consent reaches the network, seen as a
 * log line.
 */
package ir.tapsell.mediation.adapter

import com.ironsource.mediationsdk.IronSourceBannerLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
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
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The ironSource network through the Flutter plugin: its ad types and the user's consent. */
class IronSourceTest : NetworkTest() {
    /**
     * Zone ids from the data file; the fallback test passes its own zone id inline.
     */
    companion object {
        const val REWARDED = "1a05ce00-0000-4000-8000-000000000001"
        const val INTERSTITIAL = "1a05ce00-0000-4000-8000-000000000002"
        const val BANNER = "1a05ce00-0000-4000-8000-000000000003"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // For ironSource the reward comes before the click, and the close is last.
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), showFullScreenAd("Rewarded", REWARDED))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndItsImpressionAndClickReported() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        // The banner is found as an IronSourceBannerLayout before the impression is awaited, and
        // that layout is the view clicked below.
        val banner = shownBanner(IronSourceBannerLayout::class.java)
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        // The click is made on the layout itself, and the wait that follows looks for onAdClicked
        // under the ad's id.
        banner.performClick()
        waitFor("the banner's click") { "onAdClicked" in flutter.eventsOf(adId) }
    }

    @Test
    fun aZoneWhoseIronSourceUnitDoesNotFillIsFilledByTheNextNetwork() {
        // ironSource's rewarded and interstitial loads carry no unit id, so the zone is a banner one:
        // its waterfall puts an ironSource banner with no placement name first, then Chartboost
        assertFilledByTheNextNetwork("Banner", "1a05ce00-0000-4000-8000-0000000000f0", "IronSource", "bannerSize" to 0)
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        // Each lookup is cast to its ad type's interface, so an adapter registered under the wrong
        // type fails here with a ClassCastException.
        val rewarded = adapters.getAdapter(AdNetwork.Name.IronSource, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.IronSource, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.IronSource, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        // A fresh BannerContainer is passed, so only the unknown id can make this throw.
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun aBannerRequestWithoutAnActivityFailsEachOfItsIds() {
        // The banner adapter is called directly, not through the Flutter channel, with null where
        // the activity goes.
        val banner = registeredAdapters()
            .getAdapter(AdNetwork.Name.IronSource, AdType.BANNER) as BannerAdapter
        val failed = mutableListOf<String>()
        // One request carries two ids, "a" and "b", so the test expects one failure report for
        // each.
        banner.requestNewAd(AdapterRequest.Banner(listOf("a", "b"), "example-banner", BannerSize.BANNER_320_50), null, object : AdNetworkRequestListener {
            // Any fill fails the test at once, naming the id that filled.
            override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) = fail("$id filled")
            override fun onFailure(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>) {
                failed += id
            }
        })
        // Checked straight after the call with no wait, so both failures must be reported before
        // requestNewAd returns, in the order of the request's ids.
        assertEquals(listOf("a", "b"), failed)
    }

    @Test
    fun userConsentReachesTheNetwork() {
        // The reply is awaited, then settle lets queued work run, so the log line exists before
        // the search.
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        // The prefix names the network and the value sent, true, under the Tapsell tag.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[IronSource] setUserConsent: true") })
    }
}
