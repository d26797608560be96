/*
 * Bridges calls from a WebView's JavaScript into the billboard ad. Click and show-failure calls
 * log through cpuExecutor and then pass on to the two constructor callbacks inside a uiExecutor
 * block. Show success only logs. Click info arrives as a JSON string and is parsed into an
 * OnClick.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonAdapter
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class BillboardJsInterface(
        private val onClick: (OnClick) -> Unit,
        private val onFailure: (String) -> Unit,
) : JsApi {
    /**
     * The adapter is resolved on first click. If the billboard component is missing, the
     * initializer throws, and lazy tries it again on the next access.
     */
    private val onClickAdapter: JsonAdapter<OnClick> by lazy(OnClickAdapterProvider)

    override val name: String = "BillboardJSInterface"

    @Suppress("unused")
    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        uiExecutor {
            cpuExecutor {
                Tlog.trace(
                    billboardTag,
                    "Webview ad element was clicked.",
                    "ElementId" to elementId,
                    "OnClick" to onClick,
                )
            }
            // A JSON null parses to null and is rejected here, so the callback receives only a
            // parsed OnClick.
            val instructions = onClickAdapter.fromJson(onClick)
                ?: throw TapsellException("Invalid value was received in webview ad on click info: $onClick")
            this.onClick(instructions)
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onAdShowSuccess() {
        cpuExecutor(ShowSuccessTask)
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        uiExecutor {
            cpuExecutor {
                Tlog.error(
                    billboardTag,
                    javascriptTag,
                    "Failure called from JS.",
                    "Message" to message,
                )
            }
            onFailure(message)
        }
    }
}
