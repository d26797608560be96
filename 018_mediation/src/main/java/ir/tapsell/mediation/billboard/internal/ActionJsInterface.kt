/*
 * Bridges web content to the billboard. It exposes startIntent and close to JavaScript under the
 * name "JSInterface". Each call wraps its arguments and this object into an action and hands that
 * action to uiExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.uiExecutor

internal class ActionJsInterface(
    val onClose: () -> Unit,
    val onStartIntent: (IntentData) -> Unit
) : NamedItem {

    override val name: String = "JSInterface"

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, jsonData: String?) {
        uiExecutor(
            WebViewClickAction(
                actionType,
                uri,
                this,
                isService,
                requestCode,
                jsonData
            )
        )
    }

    @JavascriptInterface
    fun close() {
        uiExecutor(WebViewClosedAction(this))
    }

}
