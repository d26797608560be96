/*
 * Bridges a billboard WebView's JavaScript to native code. Page scripts call click,
 * onAdShowSuccess and onAdShowFailure. Each call wraps its arguments, together with this object,
 * into an action and hands it to an executor instead of doing the work on the calling thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

class BillboardJsInterface(
    val onClick: ElementClickHandler,
    val onFailure: WebviewShowFailureHandler
) : JsInterface {

    /**
     * Built on first use and throws TapsellException if the billboard component or the Moshi
     * instance is unavailable.
     */
    val onClickAdapter: Lazy<JsonAdapter<OnClick>> = lazy {
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?.let { CoreComponentHolder.coreComponent.tapsellMoshi()?.adapter(OnClick::class.java) }
            ?: throw TapsellException("Unable to get billboard component in webview interface.")
    }

    override val name: String
        get() = "BillboardJSInterface"

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        // The raw onClick string is passed on as-is, together with the element id.
        uiExecutor(WebviewClickAction(this, onClick, elementId))
    }


    @JavascriptInterface
    fun onAdShowSuccess() {
        cpuExecutor {
            Tlog.trace(BillboardLogTags.billboardTag, BillboardLogTags.webviewTag, "Webview ad was shown successfully.")
        }
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        uiExecutor(JsFailureAction(this, message))
    }
}
