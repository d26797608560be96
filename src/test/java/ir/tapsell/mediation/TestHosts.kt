package ir.tapsell.mediation

import ir.tapsell.mediation.stubs.NtpServer
import java.net.BindException

/** The stand-in servers that the test app's manifest points at, started once per test run. */
object TestHosts {
    /** The NTP stand-in runs an hour ahead of this machine. */
    const val NTP_OFFSET_MS = 3_600_000L
    const val NTP_PORT = 11123

    fun start() {
        try {
            NtpServer(NTP_PORT, NTP_OFFSET_MS)
        } catch (e: BindException) {
            // Already running for this run.
        }
    }
}

fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** Waits until the SDK's cpu thread has run everything given to it so far. */
fun cpuIdle() {
    val done = java.util.concurrent.CountDownLatch(1)
    ir.tapsell.mediation.core.internal.cpuExecutor { done.countDown() }
    check(done.await(10, java.util.concurrent.TimeUnit.SECONDS)) { "cpu thread busy" }
}
