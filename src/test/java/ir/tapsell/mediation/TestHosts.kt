package ir.tapsell.mediation

import ir.tapsell.mediation.stubs.MediationServer
import ir.tapsell.mediation.stubs.NtpServer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.BindException

/**
 * The stand-in servers that the test app's manifest points at, started once per test run: NTP,
 * and the mediation server on the data file that `example.data` names.
 */
object TestHosts {
    /** The NTP stand-in runs an hour ahead of this machine. */
    const val NTP_OFFSET_MS = 3_600_000L
    const val NTP_PORT = 11123
    const val API_PORT = 11124

    var mediationServer: MediationServer? = null
        private set

    fun start() {
        try {
            NtpServer(NTP_PORT, NTP_OFFSET_MS)
            mediationServer = MediationServer(
                System.getProperty("example.data", "src/test/resources/example/chartboost.json"), API_PORT
            )
        } catch (e: BindException) {
            // Already running for this run.
        }
    }
}

/** Waits for [condition], running the main looper's due tasks meanwhile, as the app's main thread would. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        deliverNetwork()
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

private val toldCallbacks = java.util.Collections.newSetFromMap(java.util.WeakHashMap<ConnectivityManager.NetworkCallback, Boolean>())

/**
 * Plays Android's part that Robolectric leaves out: a network callback that the app registers
 * hears at once of the device's network (online, with internet), so work that needs a connection
 * runs.
 */
fun deliverNetwork() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val network = connectivity.activeNetwork ?: return
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        listOf(
            NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
        ).forEach { capability -> shadowOf(it).addCapability(capability) }
        shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    }
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    shadowOf(connectivity).networkCallbacks.filter { toldCallbacks.add(it) }.forEach {
        it.onAvailable(network)
        it.onCapabilitiesChanged(network, capabilities)
    }
}

/** Lets the SDK's cpu and main threads run what they have been given, for a second (longer than the SDK's debounce times). */
fun settle() = repeat(100) {
    deliverNetwork()
    cpuIdle()
    ShadowLooper.idleMainLooper()
    Thread.sleep(10)
}

/** Waits until the SDK's cpu thread has run everything given to it so far. */
fun cpuIdle() {
    val done = java.util.concurrent.CountDownLatch(1)
    ir.tapsell.mediation.core.internal.cpuExecutor { done.countDown() }
    check(done.await(10, java.util.concurrent.TimeUnit.SECONDS)) { "cpu thread busy" }
}
