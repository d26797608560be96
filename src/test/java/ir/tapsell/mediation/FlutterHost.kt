package ir.tapsell.mediation

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.flutter.FlutterPlugin
import ir.tapsell.mediation.flutter.TapsellFlutterPlugin
import org.junit.Assert.assertNull
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the Flutter side of an app: sends method calls to the SDK's plugin and keeps the replies
 * and the events that the SDK sends back, printing them when asked to.
 */
class FlutterHost(activity: Activity, private val print: Boolean = false) : BinaryMessenger {
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    private val plugin = TapsellFlutterPlugin(MethodChannel(this, "tapsell_mediation"), activity)

    override fun send(channel: String, method: String, arguments: Any?) {
        events += method to arguments
        if (print) println("event: $method $arguments")
    }

    class Reply {
        @Volatile
        var done = false
        var value: Any? = null
        var error: String? = null
    }

    /** A network's Flutter helper [plugin] as the app's Flutter side reaches it: a method with the ad's request id. */
    fun helper(plugin: FlutterPlugin): (String, String) -> Unit = { method, requestId ->
        plugin.onMethodCall(MethodCall(method, mapOf("requestId" to requestId)), noCalls())
    }

    /** Sends a request call and gives back the ad id of its reply, which must come and be no error. */
    fun request(method: String, arguments: Map<String, Any?>): String {
        val reply = call(method, arguments)
        waitFor("the reply to $method") { reply.done }
        assertNull(reply.error)
        return reply.value as String
    }

    /** The names of the events the SDK sent for the ad [adId], in order. */
    fun eventsOf(adId: String) = events.filter { (it.second as? Map<*, *>)?.get("adId") == adId }.map { it.first }

    fun call(method: String, arguments: Map<String, Any?>): Reply {
        val reply = Reply()
        plugin.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) = answer { reply.value = result }.also { if (print) println("reply: $result") }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                answer { reply.error = "$errorCode $errorMessage" }.also { if (print) println("error: $errorCode $errorMessage") }
            override fun notImplemented() = answer { reply.error = "not implemented" }.also { if (print) println("not implemented") }

            private fun answer(set: () -> Unit) {
                set()
                reply.done = true
            }
        })
        return reply
    }
}
