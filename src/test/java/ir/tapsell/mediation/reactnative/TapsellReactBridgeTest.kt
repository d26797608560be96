/*
 * Exercises TapsellReactBridge the way JavaScript calls it. Each test builds a bridge on a fresh
 * activity's context whose emitter records events, then calls a request method with an Answer
 * promise and waits for it to settle. It shows the ad by its resolved id and checks that ad's
 * events or the banner's placement. request expects a resolved ad id string, while refusal expects
 * a rejection and returns its throwable.
 */
package ir.tapsell.mediation.reactnative

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.mediator.MediatorTest
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.concurrent.CopyOnWriteArrayList

/** The JavaScript side of a React Native app: calls the SDK's module RNTapsellMediation and receives its events. */
@RunWith(AppTestRunner::class)
class TapsellReactBridgeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    /**
     * Copy-on-write, so events can be appended from another thread while the test filters them.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Map<*, *>>>()
    private val emitter = DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> events += name to (data as JavaOnlyMap).toHashMap() }
    private lateinit var activity: Activity
    private lateinit var bridge: TapsellReactBridge

    @Before
    fun app() {
        settle()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bridge = TapsellReactBridge(ReactApplicationContext(activity, emitter))
    }

    /** A JavaScript promise: resolved with the ad id or rejected. */
    private class Answer : Promise {
        /**
         * Volatile, because the bridge may settle the promise on another thread while waitFor
         * polls these fields.
         */
        @Volatile var value: Any? = null
        @Volatile var error: Throwable? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(throwable: Throwable) { error = throwable }
    }

    private fun request(call: (Promise) -> Unit): String {
        val answer = Answer()
        call(answer)
        // Either field being set ends the wait.
        waitFor("the promise") { answer.value != null || answer.error != null }
        assertNull(answer.error)
        // The cast fails the test if the bridge resolves with anything but a String.
        return answer.value as String
    }

    private fun refusal(call: (Promise) -> Unit): Throwable {
        val answer = Answer()
        call(answer)
        waitFor("the promise") { answer.value != null || answer.error != null }
        // The !! fails the test if the promise was resolved instead of rejected.
        return answer.error!!
    }

    /**
     * Events without this adId are skipped, and the result keeps the order the events were emitted
     * in.
     */
    private fun eventsOf(adId: String) = events.filter { it.second["adId"] == adId }.map { it.first }

    @Test
    fun rewardedAdIsRequestedAndShownThroughTheBridge() {
        val adId = request { bridge.requestRewardedAd(MediatorTest.REWARDED, it) }
        bridge.showRewardedAd(adId)
        waitFor("the ad to close") { "onAdClosed" in eventsOf(adId) }
        assertEquals(listOf("onAdImpression", "onUserRewarded", "onAdClicked", "onAdClosed"), eventsOf(adId))
    }

    @Test
    fun aRequestWithAnInvalidZoneIdOrBannerTypeIsRejected() {
        refusal { bridge.requestRewardedAd("not-a-zone", it) }
        // 99 is not one of the bridge's banner types, and the rejection's message must say so by
        // naming the banner type.
        assertTrue(refusal { bridge.requestBannerAd(MediatorTest.BANNER, 99, it) }.message!!.contains("banner type"))
    }

    @Test
    fun bannerIsShownAtItsPositionOnTheActivity() {
        val adId = request { bridge.requestBannerAd(MediatorTest.BANNER, 0, it) }
        bridge.showBannerAd(adId, 1) // bottom, centred
        waitFor("the banner's impression") { "onAdImpression" in eventsOf(adId) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // single fails if no BannerContainer or more than one was added to the content view.
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.single { it is BannerContainer }
        // Position 1 must become bottom, horizontally centred gravity on the container's
        // FrameLayout params.
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
    }
}
