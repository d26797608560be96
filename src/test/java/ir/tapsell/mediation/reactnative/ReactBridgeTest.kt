/*
 * Checks how MediatorReactBridgeState and ReactAdCommunicator deliver ad events to JavaScript. A
 * test registers a ReactApplicationContext whose emitter records each event name with its payload
 * as a map. It then has the communicator emit and compares the recorded list. Without registration
 * the event is logged and dropped; with a context that has no emitter, the failure is logged
 * rather than thrown.
 */
package ir.tapsell.mediation.reactnative

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.ReactAdCommunicator
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

/** The JavaScript side of a React Native app: the SDK's ad events reach it through the bridge state's event emitter. */
@RunWith(AppTestRunner::class)
class ReactBridgeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    /**
     * Copy-on-write, so the emitter can append from another thread while the test reads.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    /**
     * The cast expects payloads to arrive as JavaOnlyMap; toHashMap makes them comparable with
     * plain Kotlin maps.
     */
    private val emitter = DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> events += name to (data as JavaOnlyMap).toHashMap() }
    private lateinit var activity: Activity

    @Before
    fun app() {
        settle()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Matches by substring against every message logged under the Tapsell tag.
     */
    private fun logged(message: String) = ShadowLog.getLogsForTag("Tapsell").any { message in it.msg }

    @Test
    fun adEventsReachJavaScript() {
        val state = MediatorReactBridgeState()
        state.register(ReactApplicationContext(activity, emitter))
        val communicator = ReactAdCommunicator(state)
        communicator.emitAdImpression("ad-1")
        // completionState travels as the enum's ordinal, not its name.
        communicator.emitAdClosed("ad-1", AdShowCompletionState.COMPLETED)
        communicator.emitFailedShow("ad-2", "no fill")
        assertEquals(
            listOf(
                "onAdImpression" to mapOf("adId" to "ad-1"),
                "onAdClosed" to mapOf("adId" to "ad-1", "completionState" to AdShowCompletionState.COMPLETED.ordinal),
                "onFailedShow" to mapOf("adId" to "ad-2", "message" to "no fill")
            ),
            events
        )
    }

    @Test
    fun anEventBeforeTheBridgeRegistersIsLoggedAndDropped() {
        // The state is never registered, so the communicator has no context to send through.
        ReactAdCommunicator(MediatorReactBridgeState()).emitAdClicked("ad-3")
        assertTrue(logged("Context is not registered."))
        assertTrue(events.isEmpty())
    }

    @Test
    fun anEventJavaScriptCannotTakeIsLoggedNotThrown() {
        val state = MediatorReactBridgeState()
        state.register(ReactApplicationContext(activity)) // no event emitter on the JavaScript side
        ReactAdCommunicator(state).emitAdClicked("ad-4")
        // The log line is awaited with waitFor rather than checked at once, since it may appear
        // only after the emit returns.
        waitFor("the error log") { logged("Unable to send react native message to the bridge.") }
    }
}
