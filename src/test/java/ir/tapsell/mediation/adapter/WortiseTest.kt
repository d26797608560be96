/*
 * Exercises the Wortise adapter through the Flutter plugin: full-screen ads are requested and
 * shown with showFullScreenAd, a banner is searched for anywhere under the activity's content, the
 * registered adapters are asked for ids they never loaded, and the consent call is followed to
 * Wortise's consent request. Each test works on its own ad id, and because the SDK answers
 * asynchronously, waitFor polls the Flutter events or the logs until the expected entry shows up.
 */
package ir.tapsell.mediation.adapter

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.wortise.ads.banner.BannerAd
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The Wortise network through the Flutter plugin and the SDK's start (zones of the data file's Wortise waterfalls). */
class WortiseTest : NetworkTest() {
    /**
     * Zone ids passed as zoneId; each test uses the one of its format.
     */
    companion object {
        const val REWARDED = "776f7274-6973-6500-0000-000000000001"
        const val INTERSTITIAL = "776f7274-6973-6500-0000-000000000002"
        const val BANNER = "776f7274-6973-6500-0000-000000000003"
    }

    /**
     * Passes only if the fill report names Chartboost as the filler and lists the Wortise unit as
     * FAILED.
     */
    @Test
    fun aZoneWhoseWortiseUnitDoesNotFillIsFilledByTheNextNetwork() {
        // the zone's waterfall puts a Wortise unit with no id first, then Chartboost
        assertFilledByTheNextNetwork("Rewarded", "776f7274-6973-6500-0000-0000000000f0", "Wortise")
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        // Here the reward comes before the click and the close, so waiting for the default last
        // event, onAdClosed, already takes it in.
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
        // Depth-first search for the first BannerAd, so the test does not depend on how many
        // layers lie between the content and the banner; for content, then a BannerContainer, then
        // a BannerAd, it returns the view two levels down, and null once none is left.
        fun View.banner(): BannerAd? = this as? BannerAd ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).banner() } }
        // The search runs again on each poll, since the banner is added after showBannerAd
        // returns.
        waitFor("the banner in the layout") { content.banner() != null }
        content.banner()!!.performClick()
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        settle()
        // Null here means no BannerAd is left anywhere under the content after the destroy.
        assertNull(content.banner())
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        // the adapters the mediator registered at the start, looked up as it does to show an ad
        val adapters = registeredAdapters()
        // Each lookup is cast to the adapter type of its AdType; a mismatch fails with
        // ClassCastException before any assertion runs.
        val rewarded = adapters.getAdapter(AdNetwork.Name.Wortise, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Wortise, AdType.INTERSTITIAL) as InterstitialAdapter
        val banner = adapters.getAdapter(AdNetwork.Name.Wortise, AdType.BANNER) as BannerAdapter
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
        // app-open ads have no Flutter method, so the registered adapter is asked as the mediator asks it
        assertThrows(AdNotFoundException::class.java) { (adapters.getAdapter(AdNetwork.Name.Wortise, AdType.APP_OPEN) as AppOpenAdapter).showAd("no-such-id", null, activity, noCalls()) }
        // A fresh BannerContainer is given because the banner's showAd takes one even for an
        // unknown id.
        assertThrows(AdNotFoundException::class.java) { banner.showAd("no-such-id", BannerContainer(activity), null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { banner.destroyBanner("no-such-id") }
    }

    @Test
    fun userConsentReachesWortisesConsentRequest() {
        val reply = flutter.call("setUserConsent", mapOf("consent" to true))
        // A lambda, so each check reads the log again rather than a list taken once.
        val logs = { ShadowLog.getLogsForTag("Tapsell").map { it.msg } }
        // every network's consent dialog that opens is answered with OK
        waitFor("the answer") {
            ShadowAlertDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
                .forEach { it.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
            // The wait ends only when the plugin has replied and Wortise's consent request has
            // come back true.
            reply.done && "[Wortise] onConsentRequestResult: true" in logs()
        }
        // An exact match counted once: a second pass of the same consent to Wortise would fail
        // this.
        assertEquals(1, logs().count { it == "[Wortise] setUserConsent: true" })
    }
}
