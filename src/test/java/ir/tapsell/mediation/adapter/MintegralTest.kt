/*
 * Tests the Mintegral adapter through the Flutter channel. It checks the event order of
 * full-screen ads, a banner found in the layout, clicked and removed, and a native ad's
 * impression, its report to the mediation server and its release on destroy. It also checks the
 * fallback when a Mintegral unit fills nothing, AdNotFoundException for unknown ids on all four ad
 * types, and the user's consent reaching the network as a log line.
 */
package ir.tapsell.mediation.adapter

import android.view.View
import android.view.ViewGroup
import com.mbridge.msdk.out.MBBannerView
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The Mintegral network through the Flutter plugin: its ad types and the user's consent. */
class MintegralTest : NetworkTest() {
    /**
     * Zone ids from the data file, one per ad type.
     */
    companion object {
        const val REWARDED = "6d696e74-6567-7261-6c00-000000000001"
        const val INTERSTITIAL = "6d696e74-6567-7261-6c00-000000000002"
        const val BANNER = "6d696e74-6567-7261-6c00-000000000003"
        const val NATIVE = "6d696e74-6567-7261-6c00-000000000004"
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // Here the close comes before the reward, so the ad is followed until onUserRewarded
        // rather than the close.
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed", "onUserRewarded"), showFullScreenAd("Rewarded", REWARDED, last = "onUserRewarded"))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    @Test
    fun bannerIsShownAndReportsItsClick() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        // The banner is searched for anywhere under the activity's content view.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // A local extension that searches depth first and returns the first MBBannerView, counting
        // the view itself, or null when the subtree holds none.
        fun View.banner(): MBBannerView? = this as? MBBannerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).banner() } }
        waitFor("the banner in the layout") { content.banner() != null }
        // The wait above means the search now finds a banner, and that banner is the one clicked.
        content.banner()!!.performClick()
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        // An exact list: the impression, then the click, with nothing else.
        assertEquals(listOf("onAdImpression", "onAdClicked"), flutter.eventsOf(adId))
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        // null means no MBBannerView is left anywhere under the content view.
        assertNull(content.banner())
    }

    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        // The fill report names Mintegral as the network that filled, before the ad is shown.
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Mintegral\""))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        // the adapter reports the impression as it binds the ad's views
        waitFor("the impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val server = TestHosts.mediationServer
        // The body is matched on one substring holding type, state and request id in that order,
        // so the JSON's key order is part of the check.
        waitFor("the impression report") { server.received.any { "\"type\":\"IMPRESSION\",\"state\":\"VERIFIED\",\"requestId\":\"$adId\"" in it.body } }
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        // the adapter takes the destroy, and the mediator lets the ad go
        waitFor("the ad to go") { adId !in registeredAdapters().adStateHolder.ads }
        // The destroy adds no event: the impression stays the only one.
        assertEquals(listOf("onAdImpression"), flutter.eventsOf(adId))
    }

    @Test
    fun aZoneWhoseMintegralUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Mintegral unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Interstitial", "6d696e74-6567-7261-6c00-0000000000f0", "Mintegral")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Mintegral, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Mintegral, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Mintegral, AdType.BANNER) as BannerAdapter
        // The native adapter is looked up too, and it is checked on both showAd and destroyAd
        // below.
        val native = adapters.getAdapter(AdNetwork.Name.Mintegral, AdType.NATIVE) as NativeAdapter
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
        assertThrows(AdNotFoundException::class.java) { native.showAd("no-such-id", view, null, activity, noCalls()) }
        // Every call above gets an id no request returned, so each must throw AdNotFoundException.
        assertThrows(AdNotFoundException::class.java) { native.destroyAd("no-such-id") }
    }

    @Test
    fun userConsentReachesTheNetwork() {
        // The reply is awaited, then settle lets queued work run, so the log line exists before
        // the search.
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        // The prefix names the network and the value sent, true, under the Tapsell tag.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Mintegral] setUserConsent: true") })
    }
}
