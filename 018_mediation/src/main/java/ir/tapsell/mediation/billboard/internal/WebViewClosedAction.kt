/*
 * Queued action that, when run, logs a trace message and then calls the owner's onClose callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewClosedAction(val owner: ActionJsInterface) : TodoAction {
    override fun invoke() {
        Tlog.trace(
            BillboardTags.logTag,
            BillboardTags.javascriptTag,
            "Webview was closed successfully."
        )
        owner.onClose()
    }
}
