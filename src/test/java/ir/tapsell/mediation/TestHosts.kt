package ir.tapsell.mediation

import ir.tapsell.mediation.stubs.MediationServer
import ir.tapsell.mediation.hosts.TestServers
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The stand-in servers, shared by all tests (see TestServers). */
object TestHosts {
    const val NTP_OFFSET_MS = TestServers.NTP_OFFSET_MS
    const val NTP_PORT = TestServers.NTP_PORT

    val mediationServer: MediationServer get() = TestServers.mediation

    fun start() = TestServers.start()
}

/** The fill report that the mediation server received for the ad [adId], once it has. */
fun fillReportOf(adId: String): String {
    val server = TestHosts.mediationServer
    waitFor("the fill report of $adId") { server.received.any { adId in it.body && "\"type\":\"FILL\"" in it.body } }
    return server.received.map { it.body }.first { adId in it && "\"type\":\"FILL\"" in it }
}

/**
 * Waits for [condition], running the main looper's due tasks meanwhile, as the app's main thread
 * would; the looper's clock moves on with the real time (a video's playback and the main thread's
 * delayed tasks go by it).
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        deliverNetwork()
        launchStartedActivities()
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** The activities of the app that the app started, in the order they were started. */
val startedActivities = mutableListOf<Activity>()
private val running = mutableListOf<ActivityController<out Activity>>()

/**
 * Plays Android's part that Robolectric leaves out: an activity of the app that the app starts is
 * created and shown, and one that finished is destroyed.
 */
fun launchStartedActivities() {
    running.filter { it.get().isFinishing }.forEach { running -= it; it.pause().stop().destroy() }
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        val intent = app.peekNextStartedActivity() ?: return
        val type = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() } ?: return
        app.nextStartedActivity
        val controller = Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup()
        running += controller
        startedActivities += controller.get()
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
    launchStartedActivities()
    cpuIdle()
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    Thread.sleep(10)
}

/** Waits until the SDK's cpu thread has run everything given to it so far. */
fun cpuIdle() {
    val done = java.util.concurrent.CountDownLatch(1)
    ir.tapsell.mediation.core.internal.cpuExecutor { done.countDown() }
    check(done.await(10, java.util.concurrent.TimeUnit.SECONDS)) { "cpu thread busy" }
}

/** The adapters the mediator registered at the start, looked up as it does to show an ad. */
internal fun registeredAdapters() = TapsellInternals.getComponent(MediatorComponent::class.java)!!.showCourier().showHandler

/** A listener of type [T] that no call may reach. */
inline fun <reified T> noCalls(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw AssertionError("${method.name} was called") } as T

/** A [T] that hands the name of each method called on it to [onCall]. */
inline fun <reified T> listening(crossinline onCall: (String) -> Unit = {}): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> onCall(method.name); null } as T
