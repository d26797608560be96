/*
 * Handles a click reported by the web page. It parses the JSON click payload and passes the result
 * to BillboardJsInterface.onClick.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

class WebviewClickAction(
    private val jsInterface: BillboardJsInterface,
    private val onClickInfo: String,
    private val elementId: String
) : () -> Unit
{
    override fun invoke() {
        // Logging is pushed onto the CPU executor, so the trace is scheduled even if the parse
        // below throws.
        cpuExecutor {
            Tlog.trace(
                BillboardLogTags.billboardTag,
                "Webview ad element was clicked.",
                "ElementId" to elementId,
                "OnClick" to onClickInfo
            )
        }
        // A JSON literal null parses to null and is turned into a TapsellException, and malformed
        // JSON makes Moshi throw on its own.
        val onClick = jsInterface.onClickAdapter.value.fromJson(onClickInfo)
            ?: throw TapsellException("Invalid value was received in webview ad on click info: $onClickInfo")
        jsInterface.onClick(onClick)
    }
}
