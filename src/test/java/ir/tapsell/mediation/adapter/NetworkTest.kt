package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.fillReportOf
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** What the ad networks' test classes share: the app started with the stand-in servers, an activity, and its Flutter side. */
@RunWith(AppTestRunner::class)
abstract class NetworkTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    protected lateinit var activity: Activity
    protected lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, with the networks' starts
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    /**
     * Requests a [format] ("Rewarded" or "Interstitial") ad of [zoneId], shows it, and gives back
     * the events of the ad once the event [last] came.
     */
    protected fun showFullScreenAd(format: String, zoneId: String, last: String = "onAdClosed"): List<String> {
        val adId = flutter.request("request${format}Ad", mapOf("zoneId" to zoneId))
        flutter.call("show${format}Ad", mapOf("adId" to adId))
        waitFor("the ad's $last") { last in flutter.eventsOf(adId) }
        return flutter.eventsOf(adId)
    }

    /**
     * Plays the Flutter side that drew the native ad [adId]: it tells the network's Flutter [helper]
     * of the ad's impression and click, which reach the Flutter side as events and the server as
     * reports.
     */
    protected fun assertNativeImpressionAndClickReachTheFlutterSide(adId: String, helper: (String, String) -> Unit) {
        helper("onNativeAdImpression", adId)
        helper("onNativeAdClick", adId)
        waitFor("the click") { "onAdClicked" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked"), flutter.eventsOf(adId))
        waitFor("the reports") { TestHosts.mediationServer.received.any { "\"state\":\"CLICKED\",\"requestId\":\"$adId\"" in it.body } }
        waitForImpressionReport(adId)
    }

    /** A Unity game's call of a static method with one string of the entry class [className], by name, as Unity makes it. */
    protected fun unityEntry(className: String): (String, String) -> Unit = { method, id ->
        Class.forName(className).getMethod(method, String::class.java).invoke(null, id)
    }

    /** Waits for the mediator's report of the first impression of the ad [adId]. */
    protected fun waitForImpressionReport(adId: String) = waitFor("the impression report") {
        TestHosts.mediationServer.received.any { "\"type\":\"IMPRESSION\",\"state\":\"INITIAL\",\"requestId\":\"$adId\"" in it.body }
    }

    /**
     * Requests a [format] ad of [zoneId] (with the request's [more] arguments), whose waterfall puts an
     * unfilled [network] unit before Chartboost, and checks that Chartboost filled it.
     */
    protected fun assertFilledByTheNextNetwork(format: String, zoneId: String, network: String, vararg more: Pair<String, Any?>) {
        val fill = fillReportOf(flutter.request("request${format}Ad", mapOf("zoneId" to zoneId, *more)))
        assertTrue(fill.contains("\"adNetwork\":\"Chartboost\""))
        assertTrue(fill.contains("\"name\":\"$network\",\"status\":\"FAILED\""))
    }

    /** The banner view of [type] that showBannerAd put in its container, once it is there. */
    protected fun <V : View> shownBanner(type: Class<V>): V {
        var banner: V? = null
        waitFor("the banner in its container") {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val container = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().firstOrNull()
            banner = container?.takeIf { it.childCount > 0 }?.getChildAt(0)?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
            banner != null
        }
        return banner!!
    }

    /** The container that showBannerAd put in the activity's content. */
    protected fun bannerContainer(): ViewGroup {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.single { it is BannerContainer } as ViewGroup
    }

    /**
     * Requests a billboard native ad of [zoneId] and shows it: gives back its ad id and the content
     * (JSON) that the Flutter side got to draw it.
     */
    protected fun showBillboardNativeAd(zoneId: String): Pair<String, String> {
        val adId = flutter.request("requestNativeAd", mapOf("zoneId" to zoneId))
        flutter.call("showNativeAd", mapOf("adId" to adId))
        waitFor("the native ad's content") { flutter.events.any { it.first == "OnBillboardNativeAdShow" } }
        return adId to flutter.events.single { it.first == "OnBillboardNativeAdShow" }.second as String
    }
}
