/*
 * Drives AppLovin through the Flutter plugin and the adapters the mediator registered. Full-screen
 * ads are judged by their ordered events. The banner is clicked and must leave its parent once
 * destroyed. The native ad is checked inside ApplovinNativeAdapter's own maps: its rendered view,
 * then the cleanup after destroy. Unknown ad ids must throw AdNotFoundException for every ad type.
 * Consent is read back from AppLovin's privacy settings.
 */
package ir.tapsell.mediation.adapter

import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinPrivacySettings
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.applovin.ApplovinNativeAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The AppLovin network through the Flutter plugin: its ad types and the user's consent. */
class ApplovinTest : NetworkTest() {
    /**
     * UUID-form zone ids, the form ZoneIdValidator accepts.
     */
    companion object {
        const val REWARDED = "6170706c-0000-4000-8000-000000000001"
        const val INTERSTITIAL = "6170706c-0000-4000-8000-000000000002"
        const val BANNER = "6170706c-0000-4000-8000-000000000003"
        const val NATIVE = "6170706c-0000-4000-8000-000000000004"
    }

    @Test
    fun aZoneWhoseApplovinUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts an Applovin unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Interstitial", "6170706c-0000-4000-8000-0000000000f0", "Applovin")
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // Compared in order: a callback that is missing, repeated or out of place fails the test.
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), showFullScreenAd("Rewarded", REWARDED))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownReportsItsImpressionAndClickAndIsDestroyed() {
        // request asserts that the reply is no error, so a failed load stops the test here.
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        val banner = shownBanner(MaxAdView::class.java)
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        // Clicked only after the impression event, so the click lands on a banner the SDK counts
        // as shown.
        banner.performClick()
        waitFor("the banner's click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        // A null parent shows the destroy took the view out of the layout, not merely hid it.
        assertNull(banner.parent)
    }

    /**
     * The ad view that the Flutter flow builds is in no window, so the rendered ad records no
     * impression and takes no click: no event reaches the Flutter side.
     */
    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Applovin\""))
        // Fetched as the concrete class to read its containers and ads maps, both keyed by ad id.
        val native = registeredAdapters().getAdapter(AdNetwork.Name.Applovin, AdType.NATIVE) as ApplovinNativeAdapter
        flutter.call("showNativeAd", mapOf("adId" to adId))
        // A MaxNativeAdView as the container's first child shows that the ad was rendered into the
        // view the adapter holds for this id.
        waitFor("the rendered ad in its container") { native.containers[adId]?.getChildAt(0) is MaxNativeAdView }
        waitForImpressionReport(adId)
        // Captured before destroy, so the container can still be counted after the adapter has let
        // go of it.
        val container = native.containers[adId]!!
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        settle()
        assertEquals(0, container.childCount)
        // The adapter's own map must drop the id on destroy, not just empty the view.
        assertFalse(adId in native.ads)
        // Compared with an empty list, so any event for this ad, even a late one, fails the test.
        assertEquals(emptyList<String>(), flutter.eventsOf(adId))
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        // Each lookup is cast to its ad type's interface; a mismatch fails with ClassCastException
        // before any assert.
        val rewarded = adapters.getAdapter(AdNetwork.Name.Applovin, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Applovin, AdType.INTERSTITIAL) as InterstitialAdapter
        val appOpen = adapters.getAdapter(AdNetwork.Name.Applovin, AdType.APP_OPEN) as AppOpenAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Applovin, AdType.BANNER) as BannerAdapter
        // noCalls turns any callback into an AssertionError, which is not AdNotFoundException, so
        // the adapter must throw without calling back.
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { appOpen.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
        // The native adapter needs a NativeAdView built over a container, even to reject an
        // unknown id.
        val native = adapters.getAdapter(AdNetwork.Name.Applovin, AdType.NATIVE) as NativeAdapter
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { native.showAd("no-such-id", view, null, activity, noCalls()) }
        // destroyAd also throws for an id that was never loaded.
        assertThrows(AdNotFoundException::class.java) { native.destroyAd("no-such-id") }
    }

    @Test
    fun userConsentReachesTheNetwork() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        // The reply only has to arrive; the consent itself is checked in AppLovin's settings.
        waitFor("the reply") { reply.done }
        settle()
        // The value is read from AppLovin's own privacy settings for this context, so the check
        // does not depend on the SDK's log.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity))
    }
}
