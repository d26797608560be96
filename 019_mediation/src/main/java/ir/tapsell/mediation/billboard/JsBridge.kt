/*
 * Exposes close and startIntent to page JavaScript under the name JSInterface, and hands each call
 * to the matching callback on the UI thread.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.uiExecutor

internal class JsBridge(private val onClose: () -> Unit, private val onStartIntent: (IntentData) -> Unit) : JsApi {
    override val name: String = "JSInterface"

    /**
     * JavascriptInterface methods run on a WebView background thread, so the work is posted
     * through uiExecutor; all five string arguments go into IntentData unchanged.
     */
    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, extra: String?) {
        uiExecutor {
            Tlog.trace(
                    BillboardLogTags.tag,
                    "Webview ad was clicked.",
                    "ActionType" to actionType,
                    "URI" to uri
            )

            onStartIntent(IntentData(actionType, uri, isService, requestCode, extra))
        }
    }

    /**
     * Close also moves to the UI thread before onClose runs.
     */
    @JavascriptInterface
    fun close() {
        uiExecutor {
            Tlog.trace(
                    BillboardLogTags.tag,
                    BillboardLogTags.javascriptTag,
                    "Webview was closed successfully."
            )

            onClose()
        }
    }
}
