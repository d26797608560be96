/*
 * Checks that the mediator's unity communicator delivers ad events to the game object registered
 * as TapsellMediationGameObject on UnityPlayer. It also checks that an exception thrown by the
 * game is logged rather than passed on. Before each test, UnityPlayer.currentActivity is set to a
 * fresh activity and a game object is installed that records each method name with its message.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

/** The Unity side of an app: the SDK's ad events reach the game's object through the Unity gateway. */
@RunWith(AppTestRunner::class)
class UnityGatewayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    /**
     * Copy-on-write, so messages can be appended from another thread while waitFor reads the size.
     */
    private val received = CopyOnWriteArrayList<Pair<String, String>>()

    @Before
    fun game() {
        settle()
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.gameObjects["TapsellMediationGameObject"] = UnityPlayer.GameObject { method, message -> received += method to message }
    }

    /**
     * Taken from the mediator's DI component on each call, after game() has let start-up settle.
     */
    private fun communicator() = TapsellInternals.getComponent(MediatorComponent::class.java)!!.unityCommunicator()

    @Test
    fun adEventsReachTheGameObject() {
        val unity = communicator()
        unity.sendAdImpression("ad-1")
        unity.sendAdClosed("ad-1", AdShowCompletionState.COMPLETED)
        unity.sendAdFailed("ad-2", "no fill")
        // The test waits for all three messages before comparing, since they may arrive after the
        // send calls return.
        waitFor("the messages") { received.size == 3 }
        assertEquals(
            listOf(
                "OnAdImpression" to "ad-1",
                "OnAdClosed" to """{"adId":"ad-1","completionState":"COMPLETED"}""",
                "OnFailedShow" to """{"adId":"ad-2","message":"no fill"}"""
            ),
            received
        )
    }

    @Test
    fun aMessageTheGameFailsOnIsLoggedNotThrown() {
        // Replaces the recording object for this test only; game() installs a fresh one before
        // each test.
        UnityPlayer.gameObjects["TapsellMediationGameObject"] = UnityPlayer.GameObject { _, _ -> throw IllegalStateException("scene unloaded") }
        communicator().sendAdClicked("ad-3")
        waitFor("the error log") { ShadowLog.getLogsForTag("Tapsell").any { it.msg.contains("Unable to send unity message.") } }
    }
}
