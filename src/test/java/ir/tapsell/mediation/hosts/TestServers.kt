package ir.tapsell.mediation.hosts

import ir.tapsell.mediation.stubs.BillboardServer
import ir.tapsell.mediation.stubs.MediationServer
import ir.tapsell.mediation.stubs.NtpServer
import java.io.File

/**
 * The stand-in servers that the test app's manifest points at, started once per test run: NTP
 * (an hour ahead of this machine), the mediation server on the data file that `example.data`
 * names, and the billboard ad server on the data file that `example.billboard` names, serving the
 * files of the folder of that file's name beside it. Outside Robolectric's sandboxes (see
 * AppTestRunner), so all tests share them.
 */
object TestServers {
    const val NTP_OFFSET_MS = 3_600_000L
    const val NTP_PORT = 11123
    const val API_PORT = 11124
    const val BILLBOARD_PORT = 11126

    val ntp by lazy { NtpServer(NTP_PORT, NTP_OFFSET_MS) }
    val mediation by lazy {
        MediationServer(System.getProperty("example.data", "src/test/resources/example/networks.json"), API_PORT)
    }
    val billboard by lazy {
        val data = File(System.getProperty("example.billboard", "src/test/resources/example/billboard.json"))
        BillboardServer(data.path, File(data.parentFile, data.nameWithoutExtension), BILLBOARD_PORT)
    }

    @Synchronized
    fun start() {
        ntp
        mediation
        billboard
    }
}
