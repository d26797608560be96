/*
 * Exposes isReady, startIntent and close to JavaScript under the name "JSInterface". Each call
 * wraps this object and its arguments into an action, and that action later calls one of the three
 * constructor callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

class PlayableJsInterface(
    val onStartIntent: (IntentData) -> Unit, val onClose: () -> Unit, val onPlayableReady: () -> Unit
) : NamedItem {

    override val name: String
        get() = "JSInterface"

    /**
     * The readiness action goes through cpuExecutor, while the click and close actions below go
     * through uiExecutor.
     */
    @JavascriptInterface
    fun isReady() {
        cpuExecutor(PlayableReadyAction(this))
    }

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, jsonData: String?) {
        uiExecutor(WebViewClickAction2(actionType, uri, this, isService, requestCode, jsonData))
    }

    @JavascriptInterface
    fun close() {
        uiExecutor(PlayableCloseAction(this))
    }

}
