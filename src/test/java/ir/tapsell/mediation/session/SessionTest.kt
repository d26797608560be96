/*
 * Checks the session lifecycle against a synchronous test WorkManager. After the SDK's start-up,
 * the current session is stopped and listeners record each later start and stop while Robolectric
 * drives an activity. A pause enqueues the unique work tapsell_session_end_detector. The test
 * marks that work's delay as met through the test driver and expects a stop only when the activity
 * is still paused at that point.
 */
package ir.tapsell.mediation.session

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.cpuIdle
import ir.tapsell.mediation.settle
import ir.tapsell.session.di.SessionComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ir.tapsell.mediation.AppTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppTestRunner::class)
class SessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun workManager() {
        settle() // the SDK's own start-up tasks are scheduled first
        // Replaces WorkManager with a test instance whose SynchronousExecutor runs work on the
        // calling thread, so a met delay runs the worker without waiting.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @Test
    fun sessionStartsOnResumeAndEndsOnceTheAppStaysInTheBackground() {
        val component = TapsellInternals.getComponent(SessionComponent::class.java)!!
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        cpuIdle()
        // Stops the session start-up opened, so the next resume starts a fresh one that the
        // listeners see.
        component.sessionProvider().stopSession()
        val started = CopyOnWriteArrayList<SessionStart>()
        val stopped = CopyOnWriteArrayList<SessionStop>()
        component.session().onSessionStarted().justDo { started += it }
        component.session().onSessionStopped().justDo { stopped += it }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        cpuIdle()
        // Exactly one start once the activity has reached resumed.
        assertEquals(1, started.size)

        // A pause schedules the end check; with the activity back on screen it ends nothing.
        activity.pause()
        cpuIdle()
        activity.resume()
        cpuIdle()
        // setInitialDelayMet runs the enqueued end check now instead of after its delay; the
        // activity is resumed again, so nothing stops.
        driver.setInitialDelayMet(endCheck())
        cpuIdle()
        assertTrue(stopped.isEmpty())

        activity.pause()
        cpuIdle()
        driver.setInitialDelayMet(endCheck())
        cpuIdle()
        // single fails unless exactly one stop was recorded, and it must belong to the session
        // that started.
        val stop = stopped.single()
        assertEquals(started.single().sessionId, stop.sessionId)
        assertEquals(started.single().sessionNum, stop.sessionNum)
        // activityFlow names the activities the session went through, here only the plain
        // Activity.
        assertEquals(listOf("Activity"), stop.activityFlow)
    }

    /**
     * Returns the id of the one enqueued end check; single fails if none or more than one is
     * waiting.
     */
    private fun endCheck() = WorkManager.getInstance(context)
        .getWorkInfosForUniqueWork("tapsell_session_end_detector").get()
        .single { it.state == WorkInfo.State.ENQUEUED }.id
}
