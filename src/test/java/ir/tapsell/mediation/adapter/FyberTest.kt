/*
 * Tests the Fyber adapter through the Flutter channel. It checks the event order of rewarded and
 * interstitial ads, and the fallback to the next network when a Fyber unit fills nothing. It also
 * checks a banner's show and destroy, AdNotFoundException for an unknown id on each ad type, and
 * the user's consent reaching the network as a log line.
 */
package ir.tapsell.mediation.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The Fyber network through the Flutter plugin: its zones of the data file name Fyber alone. */
class FyberTest : NetworkTest() {
    /**
     * Zone ids from the data file, one per ad type; FYBER_UNFILLED_FIRST is used only by the
     * fallback test.
     */
    companion object {
        const val REWARDED = "46796265-7200-4000-8000-000000000001"
        const val INTERSTITIAL = "46796265-7200-4000-8000-000000000002"
        const val BANNER = "46796265-7200-4000-8000-000000000003"
        /** A rewarded zone whose waterfall puts an unfilled Fyber unit (no spot id) before Chartboost. */
        const val FYBER_UNFILLED_FIRST = "46796265-7200-4000-8000-0000000000f0"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // The order asserted for Fyber puts the reward before the click, and the close last.
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), showFullScreenAd("Rewarded", REWARDED))
    }

    @Test
    fun aZoneWhoseFyberUnitDoesNotFillIsFilledByTheNextNetwork() {
        assertFilledByTheNextNetwork("Rewarded", FYBER_UNFILLED_FIRST, "Fyber")
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val container = bannerContainer()
        // Only that the banner put some view into the container is checked, not what that view is.
        assertTrue(container.childCount > 0)

        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        // settle lets the destroy finish before the container is checked for children.
        settle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        // Each lookup is cast to its ad type's interface, so an adapter registered under the wrong
        // type fails here with a ClassCastException.
        val rewarded = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Fyber, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        // destroyBanner is checked as well as showAd: both must throw for an id no request
        // returned.
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesFybersGdprManager() {
        // The reply is awaited, then settle lets queued work run, so the log line is written
        // before it is searched for.
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        // The log line is matched by its prefix under the Tapsell tag, so the message's wording is
        // part of what is tested.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Fyber] setUserConsent: true") })
    }
}
