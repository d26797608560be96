package ir.tapsell.mediation.example

import android.app.Activity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.flutter.TapsellFlutterPlugin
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
 * the Flutter side, then what the mediation server received.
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
        val dart = BinaryMessenger { _, method, args -> println("event: $method $args") }
        val plugin = TapsellFlutterPlugin(MethodChannel(dart, "tapsell_mediation"), activity)

        var adId = ""
        val script = File(System.getProperty("example.script", "src/test/resources/example/chartboost.calls"))
        script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val method = line.substringBefore(' ')
            val json = line.substringAfter(' ', "{}").replace("\$adId", adId)
            println("call: $method $json")
            var replied = false
            plugin.onMethodCall(MethodCall(method, arguments.fromJson(json)), object : MethodChannel.Result {
                override fun success(result: Any?) {
                    println("reply: $result")
                    if (result is String) adId = result
                    replied = true
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    println("error: $errorCode $errorMessage")
                    replied = true
                }

                override fun notImplemented() {
                    println("not implemented")
                    replied = true
                }
            })
            if (method.startsWith("request") || method == "setUserConsent") waitFor("the reply to $method") { replied }
            settle()
        }
        TestHosts.mediationServer?.let { server ->
            waitFor("the reports to reach the server") { server.received.any { it.path.contains("/report/") } }
        }
        TestHosts.mediationServer?.received?.forEach { println("server received: ${it.method} ${it.path} ${it.body}") }
    }
}
