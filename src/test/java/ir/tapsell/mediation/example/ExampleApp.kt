package ir.tapsell.mediation.example

import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.waitFor
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The example: an app (Robolectric's, with the manifest in src/test) in which the SDK starts
 * itself. It prints the components the SDK brought up and the clock's NTP time.
 */
@RunWith(AppTestRunner::class)
class ExampleApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    @Test
    fun run() {
        println("components: ${TapsellInternals.componentNames.joinToString()}")
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)?.clock()
        if (clock != null) {
            waitFor("the clock's NTP sync") { clock.currentNtpTimeMs != null }
            println("clock: ${clock.currentTime}, device time ${System.currentTimeMillis()}")
        }
    }
}
