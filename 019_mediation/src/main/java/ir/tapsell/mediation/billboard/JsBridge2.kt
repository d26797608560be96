/*
 * Relays calls from the web page's JavaScript to three Kotlin callbacks. Each @JavascriptInterface
 * method logs and then invokes its callback on an executor: readiness on cpuExecutor, clicks and
 * closes on uiExecutor.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.uiExecutor

internal class JsBridge2(
        private val onStartIntent: (IntentData) -> Unit,
        private val onClose: () -> Unit,
        private val onPlayableReady: () -> Unit
) : JsApi {
    private val interfaceName = "JSInterface"

    override fun getName(): String {
        return interfaceName
    }

    @JavascriptInterface
    fun isReady() {
        // Android invokes JavascriptInterface methods on a WebView background thread, so every
        // method here hands its work to an executor rather than running the callback directly.
        cpuExecutor {
            Tlog.trace(tag, javascriptTag, "Webview playable is ready.")
            onPlayableReady()
        }
    }

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, extra: String?) {
        // Click handling runs through uiExecutor, unlike isReady, so onStartIntent runs on that
        // executor.
        uiExecutor {
            Tlog.trace(tag,
                "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri)
            // The JavaScript arguments pass into IntentData unchanged, as strings; only extra may
            // be null.
            onStartIntent(
                IntentData(
                    actionType,
                    uri,
                    isService,
                    requestCode,
                    extra
                )
            )
        }
    }

    @JavascriptInterface
    fun close() {
        uiExecutor {
            Tlog.trace(tag, javascriptTag, "Webview was closed successfully.")
            onClose()
        }
    }
}
