/*
 * Bridges calls from a webview's JavaScript into the billboard code. A click arrives as an element
 * id and a JSON string; it is parsed into an OnClick on the UI executor and passed to the click
 * handler. Show failures reach the failure handler the same way. All logging is pushed to the CPU
 * executor. The JSON adapter is built lazily on the first click from the shared Moshi instance,
 * and that first click throws a TapsellException if the billboard component cannot be found.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

class BillboardJsInterface(
    private val onClick: ElementClickHandler,
    private val onFailure: ShowFailureHandler,
) : NamedItem {

    override val name: String = "BillboardJSInterface"

    // ~~~~~ //
    // Setup //
    // ~~~~~ //

    private val moshiAdapter by lazy {

        // Get billboard component
        TapsellInternals.getComponent(BillboardComponent2::class.java)?.let {

            // Get shared moshi and setup an adapter specifically for converting on click
            CoreComponentHolder.coreComponent.tapsellMoshi()?.adapter(OnClick::class.java)
        } ?: throw TapsellException("Unable to get billboard component in webview interface.")
    }

    // ~~~~~ //
    // Calls //
    // ~~~~~ //

    @JavascriptInterface
    @Suppress("UNUSED")
    fun click(elementId: String, onClick: String) {

        // Move to UI
        uiExecutor {

            // Log
            cpuExecutor(ElementClickLogger(elementId, onClick))

            // Parse info
            val info = moshiAdapter.fromJson(onClick) ?:
                throw TapsellException("Invalid value was received in webview ad on click info: $onClick")

            // Notify
            this@BillboardJsInterface.onClick(info)
        }
    }

    /**
     * Only logs; nothing is handed to the UI executor or to a handler, unlike the click and
     * failure calls.
     */
    @JavascriptInterface
    @Suppress("UNUSED")
    fun onAdShowSuccess() {

        // Log
        cpuExecutor {
            Tlog.trace(BillboardLogTag.T_BILLBOARD, BillboardLogTag.T_WEBVIEW, "Webview ad was shown successfully.")
        }
    }

    /**
     * JavaScript bridge methods run on a background thread of the webview, so the failure handler
     * is reached through the UI executor.
     */
    @JavascriptInterface
    @Suppress("UNUSED")
    fun onAdShowFailure(message: String) {

        // Move to UI
        uiExecutor {

            // Log
            cpuExecutor {
                Tlog.error(BillboardLogTag.T_BILLBOARD, BillboardLogTag.T_WEBVIEW, "Failure called from JS.", "Message" to message)
            }

            // Notify
            onFailure(message)
        }
    }
}
