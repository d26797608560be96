package ir.tapsell.mediation.example

import android.app.Activity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.FlutterHost
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.hosts.TestServers
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The example: an app (Robolectric's, with the manifest in src/test) in which the SDK starts
 * itself, and the Flutter side played by the method calls of the script that `example.script`
 * names, one a line (`method {json arguments}`; `$adId` stands for the id of the last request's
 * reply). It prints the components the SDK brought up, each reply and each event the SDK sends to
 * the Flutter side, then what the mediation server and the billboard ad server received.
 */
@RunWith(AppTestRunner::class)
class ExampleApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() {
            // -Dexample.log=true prints the SDK's own log as well.
            if (System.getProperty("example.log") != null) ShadowLog.stream = System.out
            TestHosts.start()
        }
    }

    private val arguments = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    @Test
    fun run() {
        println("components: ${TapsellInternals.componentNames.joinToString()}")
        TapsellInternals.getComponent(ClockComponent::class.java)?.clock()?.let { clock ->
            waitFor("the clock's NTP sync") { clock.currentNtpTimeMs != null }
            println("clock: ${clock.currentTime}")
        }
        settle()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val flutter = FlutterHost(activity, print = true)

        var adId = ""
        val script = File(System.getProperty("example.script", "src/test/resources/example/chartboost.calls"))
        script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val method = line.substringBefore(' ')
            val json = line.substringAfter(' ', "{}").replace("\$adId", adId)
            println("call: $method $json")
            val reply = flutter.call(method, arguments.fromJson(json)!!)
            if (method.startsWith("request") || method == "setUserConsent") {
                runCatching { waitFor("the reply to $method") { reply.done } }.onFailure { println("no reply") }
                (reply.value as? String)?.let { adId = it }
            }
            settle()
        }
        TestHosts.mediationServer.let { server ->
            runCatching { waitFor("the reports to reach the server") { server.received.any { it.path.contains("/report/") } } }
        }
        TestHosts.mediationServer.received.forEach { println("server received: ${it.method} ${it.path} ${it.body}") }
        TestServers.billboard.received.forEach { println("billboard server received: ${it.method} ${it.path} ${it.body}") }
    }
}
