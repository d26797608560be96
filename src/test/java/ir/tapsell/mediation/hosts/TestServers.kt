package ir.tapsell.mediation.hosts

import ir.tapsell.mediation.stubs.MediationServer
import ir.tapsell.mediation.stubs.NtpServer

/**
 * The stand-in servers that the test app's manifest points at, started once per test run: NTP
 * (an hour ahead of this machine), and the mediation server on the data file that `example.data`
 * names. Outside Robolectric's sandboxes (see AppTestRunner), so all tests share them.
 */
object TestServers {
    const val NTP_OFFSET_MS = 3_600_000L
    const val NTP_PORT = 11123
    const val API_PORT = 11124

    val ntp by lazy { NtpServer(NTP_PORT, NTP_OFFSET_MS) }
    val mediation by lazy {
        MediationServer(System.getProperty("example.data", "src/test/resources/example/networks.json"), API_PORT)
    }

    @Synchronized
    fun start() {
        ntp
        mediation
    }
}
