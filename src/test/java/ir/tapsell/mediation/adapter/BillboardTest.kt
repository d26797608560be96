/*
 * Drives the billboard network's ads end to end over the Flutter channel. Each test requests an ad
 * for one of the zone ids below and shows it with the returned id, so the request always comes
 * first. It then checks what was drawn, the events reported back under that id and, for the
 * rewarded ad, what the billboard test server received. Full-screen ads are read from the views of
 * the newest started FullScreenAdActivity: viewsOf flattens its view tree, and fullScreenPage
 * polls it until a given shape of page appears.
 */
package ir.tapsell.mediation.adapter

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.internal.CoilImageLoader
import ir.tapsell.mediation.billboard.internal.ImageLoaderProvider
import ir.tapsell.mediation.hosts.TestServers
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.registeredAdapters
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.startedActivities
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The vendor's own ads (the Billboard network, "Tapsell" in the mediation data) through the Flutter
 * plugin and the SDK's own start: ads loaded from the billboard ad server stand-in and drawn by the
 * SDK from their pages (src/test/resources/example/billboard.json).
 */
class BillboardTest : NetworkTest() {
    /**
     * One zone id per ad type, plus NO_AD, a zone for which the test expects the ad server to
     * return nothing.
     */
    companion object {
        const val REWARDED = "b111b0a2-0000-4000-8000-00000000f001"
        const val INTERSTITIAL = "b111b0a2-0000-4000-8000-00000000f002"
        const val BANNER = "b111b0a2-0000-4000-8000-00000000f003"
        const val NATIVE = "b111b0a2-0000-4000-8000-00000000f004"
        const val NO_AD = "b111b0a2-0000-4000-8000-00000000f005"
    }

    /**
     * Flattens the tree depth first: the root comes before its children, and children come in
     * index order. A view that is not a ViewGroup gives just itself, so a layout holding two
     * buttons gives [layout, button, button].
     */
    private fun viewsOf(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { viewsOf(group.getChildAt(it)) } } ?: emptyList())

    /** The views of the page that FullScreenAdActivity draws, once [drawn] holds for them. */
    private fun fullScreenPage(drawn: (List<View>) -> Boolean): List<View> {
        // The snapshot is taken inside the condition, so the list returned is the last one read,
        // the one that met drawn.
        var views = emptyList<View>()
        waitFor("the ad's page") {
            // lastOrNull and the safe cast keep the condition false, instead of throwing, until a
            // FullScreenAdActivity is the newest started activity.
            val activity = startedActivities.lastOrNull() as? FullScreenAdActivity
            // Keeping only views whose parent is a ConstraintLayout leaves out the window's own
            // wrapper views. Indexes such as [1] and last() in the tests follow that layout's
            // child order.
            views = activity?.let { viewsOf(it.window.decorView).filter { view -> view.parent is ConstraintLayout } }.orEmpty()
            // isNotEmpty is checked first, so drawn never sees an empty list, where last() would
            // throw.
            views.isNotEmpty() && drawn(views)
        }
        return views
    }

    @Test
    fun aRewardedAdIsDrawnPageByPageAndRewardsItsUser() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        // the video page ends with its video, then the end card: a card, an image, the button and the close icon
        val endCard = fullScreenPage { views -> views.size == 4 && views.last().visibility == View.VISIBLE }
        // its image is drawn once downloaded, through Coil, the first image loader that starts
        val image = endCard[1] as ImageView
        // Both must hold before the image counts as drawn: a BitmapDrawable is set, and the view
        // has no foreground.
        waitFor("the end card's image") { image.drawable is BitmapDrawable && image.foreground == null }
        // Checked after the image is drawn, so the loader asserted is the one in place when it was
        // drawn.
        assertTrue(ImageLoaderProvider.getInstance() is CoilImageLoader)

        // single throws unless exactly one Button reads Install, so a missing or second such
        // button fails here.
        endCard.filterIsInstance<Button>().single { it.text == "Install" }.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity on the next line
        // takes it off the queue.
        waitFor("the click's target to open") { app.peekNextStartedActivity() != null }
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:11126/files/page.html", opened.dataString)

        endCard.last().performClick() // the close icon
        waitFor("the ad's close") { "onAdClosed" in flutter.eventsOf(adId) }
        // An exact list: the reward comes after the click and before the close, and no event is
        // repeated.
        assertEquals(listOf("onAdImpression", "onAdClicked", "onUserRewarded", "onAdClosed"), flutter.eventsOf(adId))
        assertTrue(startedActivities.last().isFinishing)

        // the ad's events, and the reports of its callback urls, reach the ad server
        val server = TestServers.billboard
        // containsAll ignores order and extra entries, so only that each type arrived counts.
        waitFor("the ad's events") { server.events.map { it["type"] }.containsAll(listOf("IMPRESSION", "CLICK", "CLOSURE")) }
        waitFor("the callback reports") { server.callbackReports.map { it["tag"] }.containsAll(listOf("video", "cta", "progress")) }
    }

    @Test
    fun anInterstitialAdIsDrawnAndClosed() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        // The interstitial page has the same four-view shape as the rewarded end card, and its
        // last view is the close icon clicked below.
        val page = fullScreenPage { views -> views.size == 4 && views.last().visibility == View.VISIBLE }
        assertTrue(page.any { it is Button && it.text == "Open" })
        page.last().performClick()
        waitFor("the ad's close") { "onAdClosed" in flutter.eventsOf(adId) }
        // Nothing on the page was clicked, so no click event is expected between impression and
        // close.
        assertEquals(listOf("onAdImpression", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun aBannerIsDrawnInItsContainerAndDestroyed() {
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 1))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        // The container is read only after the impression, once the banner has been shown into it.
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val container = bannerContainer()
        assertTrue(viewsOf(container).any { it is Button && it.text == "An ad in a banner" })

        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        // settle lets the destroy run before the container is checked for children.
        settle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun aNativeAdsContentReachesTheFlutterSideToDrawAndIsDestroyed() {
        // shown is the text sent to the Flutter side to draw; the checks below match substrings of
        // its JSON.
        val (adId, shown) = showBillboardNativeAd(NATIVE)
        assertTrue(shown.contains("\"mediationAdId\":\"$adId\""))
        assertTrue(shown.contains("\"title\":\"A native ad's title\""))

        flutter.call("destroyNativeAd", mapOf("adId" to adId))
        waitFor("the native ad's destroy") { flutter.events.any { it.first == "OnBillboardNativeAdDestroy" } }
    }

    @Test
    fun theAdServerHasNoAdForTheZoneSoTheNextNetworkFillsIt() {
        // The billboard network appears as Tapsell in the mediation data, so that is the network
        // name passed.
        assertFilledByTheNextNetwork("Interstitial", NO_AD, "Tapsell")
    }

    @Test
    fun anAdIdTheAdaptersDoNotHoldIsNotFound() {
        val adapters = registeredAdapters()
        val rewarded = adapters.getAdapter(AdNetwork.Name.Tapsell, AdType.REWARDED) as RewardedAdapter
        val interstitial = adapters.getAdapter(AdNetwork.Name.Tapsell, AdType.INTERSTITIAL) as InterstitialAdapter
        // noCalls() is the listener, and the id came from no request, so showAd must throw
        // AdNotFoundException.
        assertThrows(AdNotFoundException::class.java) { rewarded.showAd("no-such-id", null, activity, noCalls()) }
        assertThrows(AdNotFoundException::class.java) { interstitial.showAd("no-such-id", null, activity, noCalls()) }
    }
}
