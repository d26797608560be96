/*
 * Drives the mediator end to end from the Flutter side. Before each test the SDK's start-up
 * settles, then a fresh activity is built with a FlutterHost on it. The tests send method calls
 * and check four things: the events delivered back, the requests the mediation server received,
 * the views added to the activity and the messages logged under the Tapsell tag. Each ad's events
 * are filtered by the id its request returned. The last test rewrites the application's manifest
 * metadata and clears the cached manifest readers, so the mediator starts again as a new process
 * would.
 */
package ir.tapsell.mediation.mediator

import android.app.Activity
import android.view.ViewGroup
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TapsellManifestException
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentStarter
import ir.tapsell.mediation.gdpr.ConsentStatusStorage
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdConfigProviderHolder
import ir.tapsell.mediation.internal.ManifestReaderProviderHolder
import ir.tapsell.mediation.internal.TapsellProxySelector
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI

@RunWith(AppTestRunner::class)
class MediatorTest {
    companion object {
        /**
         * Zone ids the mediation server's data is expected to know; TapsellReactBridgeTest reuses
         * REWARDED and BANNER through this companion.
         */
        const val REWARDED = "3f2b8c1e-5d4a-4b6f-9e7d-1a2b3c4d5e61"
        const val INTERSTITIAL = "3f2b8c1e-5d4a-4b6f-9e7d-1a2b3c4d5e62"
        const val BANNER = "3f2b8c1e-5d4a-4b6f-9e7d-1a2b3c4d5e63"
        const val NO_WATERFALL = "3f2b8c1e-5d4a-4b6f-9e7d-1a2b3c4d5e64" // the server's waterfall for it is empty

        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private lateinit var activity: Activity
    private lateinit var flutter: FlutterHost
    /**
     * A getter, so each read asks TestHosts for its mediation server instead of keeping one in the
     * test instance.
     */
    private val server get() = TestHosts.mediationServer

    @Before
    fun app() {
        settle() // the mediator's start-up: ad networks config, default waterfalls, Chartboost's start
        // Robolectric's setup() takes the activity through to resumed and visible, so ads can be
        // shown on it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        flutter = FlutterHost(activity)
    }

    @Test
    fun rewardedAdIsRequestedShownAndReported() {
        // The id returned here is what the show call takes and what eventsOf filters the delivered
        // events by.
        val adId = flutter.request("requestRewardedAd", mapOf("zoneId" to REWARDED))
        flutter.call("showRewardedAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        // assertEquals on the list checks the exact order and that no event came twice.
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))

        // Reports are sent after the show without the test waiting on them, so it polls until one
        // report naming this ad id has arrived.
        waitFor("the reports") { server.received.any { it.path.contains("/report/") && adId in it.body } }
        // All report bodies are joined into one string, so each expected fragment is found
        // whichever request carried it.
        val reported = server.received.filter { it.path.contains("/report/") }.joinToString { it.body }
        // The fragments match serialized JSON text, so they depend on the field order and on there
        // being no spaces between fields.
        assertTrue(reported.contains("\"type\":\"FILL\",\"requestId\":\"$adId\""))
        assertTrue(reported.contains("\"type\":\"IMPRESSION\",\"state\":\"INITIAL\",\"requestId\":\"$adId\""))
    }

    @Test
    fun interstitialAdIsRequestedAndShown() {
        val adId = flutter.request("requestInterstitialAd", mapOf("zoneId" to INTERSTITIAL))
        flutter.call("showInterstitialAd", mapOf("adId" to adId))
        waitFor("the ad to close") { "onAdClosed" in flutter.eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onAdClicked", "onAdClosed"), flutter.eventsOf(adId))
    }

    @Test
    fun bannerIsShownAtItsPositionAndDestroyed() {
        // Size and position are passed as integer codes; this test checks only that a
        // BannerContainer lands under the activity's content view.
        val adId = flutter.request("requestBannerAd", mapOf("zoneId" to BANNER, "bannerSize" to 0))
        flutter.call("showBannerAd", mapOf("adId" to adId, "position" to 0))
        waitFor("the banner's impression") { "onAdImpression" in flutter.eventsOf(adId) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is BannerContainer })

        // The ads reference is taken once, through the mediator's DI component, and asserted on
        // again after destroy and settle().
        val ads = TapsellInternals.getComponent(MediatorComponent::class.java)!!.showCourier().showHandler.adStateHolder.ads
        assertTrue(adId in ads)
        flutter.call("destroyBannerAd", mapOf("adId" to adId))
        // Lets the destroy call run through before the entry is checked as gone.
        settle()
        assertFalse(adId in ads)
    }

    @Test
    fun userConsentIsStoredAndHandedToTheNetworks() {
        // The returned reply's done turns true once the bridge has answered, and waitFor polls for
        // it.
        val reply = flutter.call("setUserConsent", mapOf("consent" to false))
        waitFor("the reply") { reply.done }
        // Gives the consent time to reach the storage and the networks' adapters before either is
        // read.
        settle()
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        assertEquals(false, ConsentStatusStorage(core.tapsellStorage()).fetchConsentStatus())
        // The Chartboost adapter's log line under the Tapsell tag is how the test sees that the
        // consent reached it.
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg.startsWith("[Chartboost] setUserConsent") })
    }

    @Test
    fun proxySelectorIsInstalledForTheHostsTheConfigNames() {
        // The SDK is expected to have installed its selector as the JVM-wide default during
        // start-up.
        val selector = ProxySelector.getDefault()
        assertTrue(selector is TapsellProxySelector)
        assertEquals("/127.0.0.1:11125", selector.select(URI("https://cdn.ads.example/x")).single().address().toString())
        // The loopback API address must get a single DIRECT entry, so this traffic bypasses the
        // proxy.
        assertEquals(Proxy.Type.DIRECT, selector.select(URI("http://127.0.0.1:11124/")).single().type())
    }

    @Test
    fun invalidZoneIdsAndUnknownAdsAreRefusedWithoutACrash() {
        // server.received may already hold requests from earlier tests, so only those after this
        // count are checked.
        val before = server.received.size
        val reply = flutter.call("requestRewardedAd", mapOf("zoneId" to "not-a-zone"))
        flutter.call("showRewardedAd", mapOf("adId" to "no-such-ad"))
        settle()
        // The bad zone gets an error reply without any request naming it reaching the server. The
        // unknown ad id emits no event and is only logged.
        assertNotNull(reply.error)
        assertTrue(server.received.drop(before).none { it.path.contains("not-a-zone") })
        assertTrue(flutter.events.isEmpty())
        val logs = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        assertTrue(logs.any { it.contains("Invalid parameters were received for rewarded ad request") })
        assertTrue(logs.any { it.contains("Show ad was invoked with an invalid ad id") })
    }

    @Test
    fun aZoneTheServerHasNoWaterfallForFailsTheRequest() {
        // With nothing in the waterfall to fill from, the reply has to end with an error rather
        // than an ad id.
        val reply = flutter.call("requestRewardedAd", mapOf("zoneId" to NO_WATERFALL))
        waitFor("the reply") { reply.done }
        assertNotNull(reply.error)
    }

    @Test
    fun aMissingOrMalformedMediationKeyStopsTheMediatorsStart() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow's mutable package info lets the test edit the application metadata the key is
        // read from.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // Only the mediator is started, named by its descriptor and its initializer class.
        val mediator = listOf(ComponentDescriptor("Mediator", "ir.tapsell.mediation.MediatorInitializer"))
        metaData.putString("ir.tapsell.mediation.APPLICATION_KEY", "0123-not-a-key")
        ManifestReaderProviderHolder.instance = null // the manifest as a new process reads it
        // The cached metadata for ad configs is cleared as well; either cache could otherwise
        // still hold the earlier key.
        AdConfigProviderHolder.manifestMetaData = null
        // The failure is read from the starter's failures map by component name, after start has
        // returned.
        assertTrue(ComponentStarter(app).apply { start(mediator) }.failures["Mediator"] is TapsellManifestException)
        // Second case: with the key removed entirely, the start must fail the same way. Both
        // caches are cleared again first.
        metaData.remove("ir.tapsell.mediation.APPLICATION_KEY")
        ManifestReaderProviderHolder.instance = null
        AdConfigProviderHolder.manifestMetaData = null
        assertTrue(ComponentStarter(app).apply { start(mediator) }.failures["Mediator"] is TapsellManifestException)
    }
}
