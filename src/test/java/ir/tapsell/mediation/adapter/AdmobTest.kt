package ir.tapsell.mediation.adapter

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

/** The AdMob network through the Flutter plugin and the SDK's start (zones of the data file's AdMob waterfalls). */
@RunWith(AppTestRunner::class)
class AdmobTest {
    companion object {
        const val REWARDED = "61646d6f-6200-0000-0000-000000000001"
        const val INTERSTITIAL = "61646d6f-6200-0000-0000-000000000002"
        const val BANNER = "61646d6f-6200-0000-0000-000000000003"

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost

    @Before
    fun app() {
        settle() // the mediator's start-up, with AdMob's start
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    @Test
    fun rewardedAdIsRequestedAndShown() {
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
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
}
