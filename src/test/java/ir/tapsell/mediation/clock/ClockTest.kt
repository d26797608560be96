/*
 * Checks the NTP-backed clock. Once synced, it reports the device time shifted by the test NTP
 * server's offset and flags it as NTP time. A sync against an unreachable host fails and leaves
 * the stored offset as it was. A shut-down clock refuses to sync even when a reachable host is
 * configured. The config is changed at runtime by fetching a Bundle with prefixed keys.
 */
package ir.tapsell.mediation.clock

import android.os.Bundle
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.clock.internal.ClockStorage
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.cpuIdle
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ir.tapsell.mediation.AppTestRunner

@RunWith(AppTestRunner::class)
class ClockTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private val core get() = TapsellInternals.getComponent(CoreComponent::class.java)!!

    @Test
    fun clockTakesItsTimeFromTheNtpServerOfItsConfig() {
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
        waitFor("NTP sync") { clock.currentNtpTimeMs != null }
        val expected = System.currentTimeMillis() + TestHosts.NTP_OFFSET_MS
        // A 1000 ms tolerance absorbs network round-trip and polling delay.
        assertEquals(expected.toDouble(), clock.currentTimeMs.toDouble(), 1_000.0)
        assertTrue(clock.currentTime.isNtpTime)
    }

    @Test
    fun failedSyncKeepsTheLastOffsetAndAShutDownClockNoLongerSyncs() {
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
        waitFor("NTP sync") { clock.currentNtpTimeMs != null }
        cpuIdle() // the start's sync has ended, whatever offset was stored before it
        val offset = ClockStorage(core.tapsellStorage()).offsetMs
        core.tapsellConfig().fetch(Bundle().apply {
            // Nothing listens on port 1 of localhost, so the sync below can only fail.
            putString("ir.tapsell.mediation.config.clockConfig", """{"ntpHosts":["127.0.0.1:1"]}""")
        })
        assertFalse(clock.sync())
        assertEquals(offset, ClockStorage(core.tapsellStorage()).offsetMs)

        core.tapsellConfig().fetch(Bundle().apply {
            // A reachable host is restored first, so the final false can come only from the
            // shutdown.
            putString("ir.tapsell.mediation.config.clockConfig", """{"ntpHosts":["127.0.0.1:${TestHosts.NTP_PORT}"]}""")
        })
        clock.shutdown()
        assertFalse(clock.sync())
    }
}
