/*
 * Tests the Liftoff adapter through the Flutter channel and by calling it directly. It covers the
 * fallback when a Liftoff unit fills nothing, full-screen ad events, a play failure reaching the
 * show's listener, and a banner's click and removal. Further tests cover a native ad's show and
 * destroy, which views a native ad takes clicks on, AdNotFoundException for unknown ids, and
 * consent. Several tests read the concrete LiftoffInterstitialAdapter's or LiftoffNativeAdapter's
 * ads and containers maps, keyed by the ad id the request returned.
 */
package ir.tapsell.mediation.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.vungle.ads.VungleError
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.liftoff.LiftoffInterstitialAdapter
import ir.tapsell.mediation.adapter.liftoff.LiftoffNativeAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.listening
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
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** The Liftoff network through the Flutter plugin: its ad types and the user's consent. */
class LiftoffTest : NetworkTest() {
    /**
     * Zone ids from the data file, one per ad type.
     */
    companion object {
        const val REWARDED = "4c696674-6f66-6600-0000-000000000001"
        const val INTERSTITIAL = "4c696674-6f66-6600-0000-000000000002"
        const val BANNER = "4c696674-6f66-6600-0000-000000000003"
        const val NATIVE = "4c696674-6f66-6600-0000-000000000004"
    }

    @Test
    fun aZoneWhoseLiftoffUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Liftoff unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Rewarded", "4c696674-6f66-6600-0000-0000000000f0", "Liftoff")
    }

    /** The reward comes on the SDK's own thread, so only the close is sure to be last. */
    @Test
    fun rewardedAdIsRequestedAndShown() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        // Only the close is awaited; settle then lets any event still queued arrive before the
        // list is read.
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        settle()
        // The first three events are compared as a set, so their order is free. For example,
        // [onAdClicked, onAdImpression, onUserRewarded, onAdClosed] passes. A repeated event
        // fails, either through the set or through the size of four.
        assertEquals(setOf("onAdImpression", "onUserRewarded", "onAdClicked"), flutter.eventsOf(adId).dropLast(1).toSet())
        assertEquals(4, flutter.eventsOf(adId).size)
        assertEquals("onAdClosed", flutter.eventsOf(adId).last())
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), showFullScreenAd("Interstitial", INTERSTITIAL))
    }

    /** A play failure that the SDK reports for a shown interstitial reaches the show's listener. */
    @Test
    fun anInterstitialThatFailsToPlayTellsItsShowListener() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        // The concrete adapter type is needed to reach its ads map.
        val interstitial = registeredAdapters().getAdapter(AdNetwork.Name.Liftoff, AdType.INTERSTITIAL) as LiftoffInterstitialAdapter
        // getValue throws if the request left no ad under this id.
        val ad = interstitial.ads.getValue(adId)
        val failed = AtomicBoolean()
        // The lambda receives callback names, and only onAdFailed sets the flag.
        interstitial.showAd(adId, null, activity, listening<AdapterAdStateListener.Interstitial> { if (it == "onAdFailed") failed.set(true) })
        // The failure is raised by calling the ad's listener directly after showAd, with a
        // VungleError, as the SDK would report it.
        ad.adListener!!.onAdFailedToPlay(ad, VungleError("The ad failed to play."))
        waitFor("the show's failure") { failed.get() }
    }

    @Test
    fun bannerIsShownAndItsClickReported() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        // Any ViewGroup shown as the banner is accepted; that view is clicked and later checked
        // for removal.
        val banner = shownBanner(ViewGroup::class.java)
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        banner.performClick()
        waitFor("the banner's click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        // After the destroy and settle, the banner view has no parent, so it was taken out of the
        // layout.
        assertNull(banner.parent)
    }

    /**
     * The ad view that the Flutter flow builds has no asset views and is in no window, so the
     * adapter registers nothing with the ad, which records no impression and takes no click: no
     * event reaches the Flutter side.
     */
    @Test
    fun nativeAdIsRequestedShownAndDestroyed() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        assertTrue(fillReportOf(adId).contains("\"adNetwork\":\"Liftoff\""))
        val native = registeredAdapters().getAdapter(AdNetwork.Name.Liftoff, AdType.NATIVE) as LiftoffNativeAdapter
        flutter.call("showNativeAd", mapOf("adId" to adId))
        // The show reaches the adapter asynchronously, so the test waits until the containers map
        // holds the id.
        waitFor("the ad's container") { adId in native.containers }
        waitForImpressionReport(adId)
        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        settle()
        // The destroy must remove the id from both the ads and the containers maps.
        assertFalse(adId in native.ads)
        assertFalse(adId in native.containers)
        // The list is empty, not just short of an impression: no event of any kind reached the
        // Flutter side for this id.
        assertEquals(emptyList<String>(), flutter.eventsOf(adId))
    }

    /** The ad registers its own views for clicks, not the window they sit in. */
    @Test
    fun aNativeAdTakesClicksOnItsViewsOnly() {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to NATIVE))
        val native = registeredAdapters().getAdapter(AdNetwork.Name.Liftoff, AdType.NATIVE) as LiftoffNativeAdapter
        // The container is built by hand with a media view and a title, so the adapter has asset
        // views to register.
        val container = NativeAdViewContainer(activity)
        val media = FrameLayout(activity)
        val title = TextView(activity)
        container.addView(media)
        container.addView(title)
        // Setting the container as the activity's content puts it in a window, unlike the view the
        // Flutter flow builds.
        activity.setContentView(container)
        val clicks = AtomicInteger()
        val listener = listening<AdapterAdStateListener.Native> { if (it == "onAdClicked") clicks.incrementAndGet() }
        // showAd runs on cpuExecutor, and settle lets it and its follow-up work finish before any
        // click.
        cpuExecutor { native.showAd(adId, NativeAdView.Builder(container).withMedia(media).withTitle(title).build(), null, activity, listener) }
        settle()
        // A click on the window's decor view must not count as an ad click.
        activity.window.decorView.performClick()
        settle()
        assertEquals(0, clicks.get())
        title.performClick()
        // The title was passed as an asset view, so one click on it must give exactly one
        // onAdClicked.
        waitFor("the title's click") { clicks.get() == 1 }
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Liftoff, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Liftoff, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Liftoff, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
        // The native adapter is checked on destroyAd too, which must also throw for the unknown
        // id.
        val native = adapters.getAdapter(AdNetwork.Name.Liftoff, AdType.NATIVE) as NativeAdapter
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        assertThrows(AdNotFoundException::class.java) { native.showAd("no-such-id", view, null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { native.destroyAd("no-such-id") }
    }

    @Test
    fun userConsentReachesLiftoffsGdprManager() {
        // The reply is awaited, then settle lets queued work run, so the log line exists before
        // the search.
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        waitFor("the reply") { reply.done }
        settle()
        // The prefix names the network and the value sent, true, under the Tapsell tag.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Liftoff] setUserConsent: true") })
    }
}
