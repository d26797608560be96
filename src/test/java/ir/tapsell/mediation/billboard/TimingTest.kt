/*
 * Checks when the trigger scheduler fires. An exact trigger waits for its delay. An
 * element-relative trigger waits for the named element to be reported in the ad's start-trigger
 * relay, then its delay, and ignores other elements. A paused timer stores its remaining time and
 * fires that long after resume. Each test schedules a Runnable that records the wall-clock time it
 * ran, drives the main looper in real time, and checks that time against a window allowing up to 3
 * seconds of slack. Each test uses its own ad id, which the relay events carry, so one test's
 * events do not reach another's triggers.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.ElementTag
import ir.tapsell.mediation.billboard.internal.ScheduleMode
import ir.tapsell.mediation.billboard.internal.TimingProvider
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The billboard's timing rules: when a page's and an element's triggers fire. */
@RunWith(AppTestRunner::class)
class TimingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    // The one scheduler the pages and elements of the started app use, with its ad notifier (whose
    // pause and resume relays the full-screen activity fires), its element relays and its timers.
    private val scheduler = TimingProvider.provideTriggerScheduler()
    private val notifier = scheduler.adStateNotifier
    private val maps = scheduler.elementStateNotifier
    private val timers = scheduler.stateFullScheduler

    /** Runs the main looper for [ms] milliseconds, as the app's main thread would. */
    private fun runFor(ms: Long) {
        // A wall-clock loop: the scheduler's delays are measured in real time here, so the test
        // sleeps 5 ms between idles to let them pass.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    @Test
    fun anExactTriggerFiresAtItsTime() {
        var firedAt = 0L
        val start = System.currentTimeMillis()
        // A 400 ms exact trigger for ad-1; the 250 ms run below ends before it is due, so it must
        // not have fired yet.
        scheduler.schedule(TriggerTime.Exact(millis(400)), "ad-1", ScheduleMode.DEFAULT, Runnable {
            firedAt = System.currentTimeMillis()
        })
        runFor(250)
        assertEquals("fired before its time", 0L, firedAt)
        waitFor("the exact trigger") { firedAt != 0L }
        // The lower bound is the delay itself; the 3 s upper bound absorbs polling and thread
        // scheduling lag.
        assertTrue("fired ${firedAt - start} ms after scheduling", firedAt - start in 400L..3_000L)
    }

    @Test
    fun anElementRelativeTriggerFiresItsDelayAfterItsElement() {
        var firedAt = 0L
        // The trigger for element "button" of ad-2 should fire 300 ms after element "logo" of the
        // same ad appears.
        scheduler.schedule(
            TriggerTime.ElementRelative("logo", TriggerTime.ElementRelative.State.APPEAR, millis(300)),
            "ad-2", ElementTag("button"), Runnable { firedAt = System.currentTimeMillis() }
        )
        // The ad's relay of appeared elements; accepting a tag on it announces that element's
        // appearance to the scheduler.
        val appeared = maps.startTriggers.fetchOrCreate("ad-2")
        appeared.accept("title") // another element of the ad
        // 500 ms is longer than the 300 ms delay, so a trigger that wrongly reacted to "title"
        // would have fired by now.
        runFor(500)
        assertEquals("fired without its element", 0L, firedAt)

        val logoAt = System.currentTimeMillis()
        appeared.accept("logo")
        waitFor("the element-relative trigger") { firedAt != 0L }
        assertTrue("fired ${firedAt - logoAt} ms after its element", firedAt - logoAt in 300L..3_000L)
    }

    @Test
    fun aPausedTimerKeepsItsRemainingTimeAndFiresThatLongAfterItsResume() {
        var firedAt = 0L
        val trigger = TriggerTime.Exact(millis(1_000))
        scheduler.schedule(trigger, "ad-3", ScheduleMode.DEFAULT, Runnable { firedAt = System.currentTimeMillis() })
        runFor(300)
        notifier.pauseRelay.accept("ad-3")
        // The pause is taken up asynchronously, so wait until the paused task is stored under the
        // trigger's id.
        waitFor("the pause") { timers.pausedTasks[trigger.id] != null }
        val remained = timers.pausedTasks[trigger.id]!!.remainedTime.toMillis()
        // About 300 ms of the 1000 ms ran before the pause, leaving roughly 700; runFor can
        // overshoot, so anything from 1 to 700 is accepted.
        assertTrue("$remained ms left after 300 ms of 1000", remained in 1L..700L)

        runFor(1_200) // longer than the whole delay: a paused timer does not fire
        assertEquals("fired while paused", 0L, firedAt)

        val resumedAt = System.currentTimeMillis()
        notifier.resumeRelay.accept("ad-3")
        waitFor("the resumed trigger") { firedAt != 0L }
        assertTrue(
            "fired ${firedAt - resumedAt} ms after its resume, $remained ms were left",
            firedAt - resumedAt in (remained - 50)..(remained + 3_000)
        )
    }
}
