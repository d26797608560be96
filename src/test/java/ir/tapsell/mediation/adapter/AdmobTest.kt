package ir.tapsell.mediation.adapter

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.admob.flutter.AdmobFlutterPlugin
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The AdMob network through the Flutter plugin and the SDK's start (zones of the data file's AdMob waterfalls). */
class AdmobTest : NetworkTest() {
    companion object {
        const val REWARDED = "61646d6f-6200-0000-0000-000000000001"
        const val INTERSTITIAL = "61646d6f-6200-0000-0000-000000000002"
        const val BANNER = "61646d6f-6200-0000-0000-000000000003"
        const val NATIVE = "61646d6f-6200-0000-0000-000000000004"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), showFullScreenAd("Rewarded", REWARDED))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndReportsItsClick() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        fun View.banner(): AdView? = this as? AdView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).banner() } }
        waitFor("the banner in the layout") { content.banner() != null }
        waitFor("the impression") { "onAdImpression" in flutter.eventsOf(adId) }
        content.banner()!!.performClick()
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        assertNull(content.banner())
    }

    /** App-open ads have no Flutter method (nor a zone type on the server): the registered adapter is asked as the mediator asks it. */
    @Test
    fun userConsentReachesAdmobsConsentForm() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        val logs = { ShadowLog.getLogsForTag("Tapsell").map { it.msg } }
        // Each network's manager may ask with a dialog of its own: the user agrees to all of them.
        waitFor("the answer") {
            ShadowAlertDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
                .forEach { it.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
            reply.done && "[Admob] User consented: ready to load ads." in logs()
        }
        assertEquals(1, logs().count { it == "[Admob] setUserConsent: true" })
    }

    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Admob\""))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        settle()
        val admob = admobHelper()
        admob("onNativeAdClick", adId)
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        settle()
        // the ad is gone: what the Flutter side reports of it no longer reaches the app
        admob("onNativeAdClick", adId)
        settle()
        assertEquals(listOf("onAdClicked"), flutter.eventsOf(adId))
    }

    @Test
    fun multipleNativeAdsAreRequestedTogether() {
        val fill = Regex("\"type\":\"FILL\",\"requestId\":\"[^\"]+\",\"zoneId\":\"$NATIVE\"")
        val fills = { TestHosts.mediationServer.received.sumOf { fill.findAll(it.body).count() } }
        val before = fills()
        val adId = flutter.request("requestMultipleNativeAds", mapOf("zoneId" to NATIVE, "maximumCount" to 3))
        waitFor("three fills") { fills() == before + 3 }
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Admob\""))
    }

    @Test
    fun nativeImpressionAndClickReachTheFlutterSideThroughAdmobsHelper() {
        // the Flutter side draws the ad and tells AdMob's helper what the user did with it
        nativeImpressionAndClickThrough(admobHelper())
    }

    @Test
    fun nativeImpressionAndClickReachTheMediatorThroughAdmobsUnityEntry() {
        // a Unity game draws the ad and tells AdMob's Unity entry what the user did with it
        nativeImpressionAndClickThrough(unityEntry("ir.tapsell.mediation.adapter.admob.unity.Admob"))
    }

    private fun nativeImpressionAndClickThrough(helper: (String, String) -> Unit) {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        settle()
        assertNativeImpressionAndClickReachTheFlutterSide(adId, helper)
    }

    @Test
    fun aZoneWhoseAdmobUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts an AdMob unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Rewarded", "61646d6f-6200-0000-0000-0000000000f0", "Admob")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Admob, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Admob, AdType.INTERSTITIAL) as InterstitialAdapter
        val appOpen = adapters.getAdapter(AdNetwork.Name.Admob, AdType.APP_OPEN) as AppOpenAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Admob, AdType.BANNER) as BannerAdapter
        val native = adapters.getAdapter(AdNetwork.Name.Admob, AdType.NATIVE) as NativeAdapter
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { appOpen.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { native.showAd("no-such-id", view, null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { native.destroyAd("no-such-id") }
    }

    /** AdMob's Flutter helper as the app's Flutter side reaches it: a method with the ad's request id. */
    private fun admobHelper() = flutter.helper(AdmobFlutterPlugin(MethodChannel(flutter, "tapsell_admob"), activity))
}
