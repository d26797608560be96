package ir.tapsell.mediation.billboard

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import ir.tapsell.mediation.adapter.BillboardTest
import ir.tapsell.mediation.adapter.NetworkTest
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.reactnative.BillboardReactBridge
import ir.tapsell.mediation.billboard.unity.Billboard
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.hosts.TestServers
import ir.tapsell.mediation.noCalls
import ir.tapsell.mediation.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A billboard native ad drawn by the app's own side, which tells the SDK when the ad was seen and
 * clicked: a Unity game through the static Billboard, a React Native app through its module
 * RNBillboard. The ad is requested and shown through the Flutter plugin, whose content names the
 * billboard's ad id.
 */
class NativeAdBridgesTest : NetworkTest() {
    private fun billboardAdId(shown: String) = JSONObject(shown).getJSONObject("content").getString("adId")

    private fun eventsOnTheAdServer(billboardAdId: String) =
        TestServers.billboard.events.filter { it["suggestionId"] == billboardAdId }.map { it["type"] }

    @Test
    fun aUnityGameReportsTheImpressionAndAClickOfItsDrawnNativeAd() {
        val (adId, shown) = showBillboardNativeAd(BillboardTest.NATIVE)
        val billboardAdId = billboardAdId(shown)
        assertNativeImpressionAndClickReachTheFlutterSide(adId) { method, _ ->
            if (method == "onNativeAdImpression") Billboard.onNativeAdImpression(billboardAdId)
            else Billboard.onNativeAdClick(billboardAdId, "NATIVE_AD_CTA")
        }
        waitFor("the ad's events") { eventsOnTheAdServer(billboardAdId).containsAll(listOf("IMPRESSION", "CLICK")) }
        assertEquals("http://127.0.0.1:11126/files/page.html", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun aReactNativeAppReportsTheImpressionOfItsDrawnNativeAd() {
        val (adId, shown) = showBillboardNativeAd(BillboardTest.NATIVE)
        val billboardAdId = billboardAdId(shown)
        val context = ReactApplicationContext(activity)
        BillboardReactBridge(context).onNativeAdImpression(billboardAdId, noCalls<Promise>())
        assertSame(context, TapsellInternals.getComponent(BillboardComponent::class.java)!!.bridgeState().context)
        waitFor("the impression") { "onAdImpression" in flutter.eventsOf(adId) }
        waitForImpressionReport(adId)
        waitFor("the ad's event") { "IMPRESSION" in eventsOnTheAdServer(billboardAdId) }
    }
}
