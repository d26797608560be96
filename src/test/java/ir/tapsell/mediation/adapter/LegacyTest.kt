package ir.tapsell.mediation.adapter

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterPlugin
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The legacy network (the vendor's older SDK) through the Flutter plugin and the SDK's own start. */
class LegacyTest : NetworkTest() {
    companion object {
        const val REWARDED = "1e9ac000-0000-4000-8000-000000000001"
        const val INTERSTITIAL = "1e9ac000-0000-4000-8000-000000000002"
        const val BANNER = "1e9ac000-0000-4000-8000-000000000003"
        const val NATIVE = "1e9ac000-0000-4000-8000-000000000004"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // the adapter reports the close from the SDK's reward callback, before the reward itself
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed", "onUserRewarded"), showFullScreenAd("Rewarded", REWARDED, last = "onUserRewarded"))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 1))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val container = bannerContainer()
        settle()
        assertEquals(1, container.childCount)

        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        legacyHelper() // the app's Flutter side, which draws the legacy network's native ads
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Legacy\""))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        // the ad's content goes to the Flutter side to draw, under the ad's id
        waitFor("the ad to draw") { flutter.events.any { it.first == "onLegacyNativeAdShow" && "\"requestId\":\"$adId\"" in it.second as String } }
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        waitFor("the ad to go") { "onLegacyNativeAdDestroy" to adId in flutter.events }
    }

    @Test
    fun nativeImpressionAndClickReachTheFlutterSideThroughLegacysHelper() {
        // the Flutter side draws the ad and tells the legacy helper what the user did with it
        nativeImpressionAndClickThrough(legacyHelper())
    }

    @Test
    fun nativeImpressionAndClickReachTheMediatorThroughLegacysUnityEntry() {
        // a Unity game draws the ad and tells the legacy network's Unity entry what the user did with it
        nativeImpressionAndClickThrough(unityEntry("ir.tapsell.mediation.adapter.legacy.unity.Legacy"))
    }

    private fun nativeImpressionAndClickThrough(helper: (String, String) -> Unit) {
        legacyHelper() // the app's side that draws the legacy network's native ads
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        waitFor("the ad to draw") { flutter.events.any { it.first == "onLegacyNativeAdShow" } }
        assertNativeImpressionAndClickReachTheFlutterSide(adId, helper)
    }

    @Test
    fun userConsentReachesLegacy() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Legacy] setUserConsent: true") })
    }

    @Test
    fun aZoneWhoseLegacyUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a legacy unit with no zone id first, then Chartboost
        assertFilledByTheNextNetwork("Rewarded", "1e9ac000-0000-4000-8000-0000000000f0", "Legacy")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start
        val adapters = TapsellInternals.getComponent(LegacyComponent::class.java)!!
        assertThrows(AdNotFoundException::class.java) { adapters.rewardedAdapter.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { adapters.interstitialAdapter.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { adapters.bannerAdapter.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { adapters.bannerAdapter.destroyBanner("no-such-id") }
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { adapters.nativeAdapter.showAd("no-such-id", view, null, activity, noCalls()) }
    }

    /** The legacy network's Flutter helper as the app's Flutter side reaches it: a method with the ad's request id. */
    private fun legacyHelper() = flutter.helper(LegacyFlutterPlugin(MethodChannel(flutter, "tapsell_legacy"), activity))
}
