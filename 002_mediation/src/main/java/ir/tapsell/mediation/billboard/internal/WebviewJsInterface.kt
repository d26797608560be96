/*
 * Bridge exposed to page scripts under the name JSInterface. Each @JavascriptInterface method
 * wraps the call in a task object and hands it to an executor instead of acting on the calling
 * thread. Readiness goes to cpuExecutor, while clicks and close go to uiExecutor, and each task
 * then calls back into one of the three handler fields.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

class WebviewJsInterface(
        val onStartIntent: WebStartIntentHandler,
        val onClose: WebCloseHandler,
        val onPlayableReady: PlayableReadyHandler) : JsInterface {

    override val name: String
        get() = "JSInterface"

    @JavascriptInterface
    fun isReady() {
        cpuExecutor(OnWebviewPlayableReady(this@WebviewJsInterface))
    }

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, extra: String?) {
        uiExecutor(OnWebviewAdClicked(
                actionType, uri, this, isService, requestCode, extra
        ))
    }

    @JavascriptInterface
    fun close() {
        uiExecutor(OnWebviewClosed(this))
    }

}
