/*
 * Logs a successful close, then forwards to the interface's onClose callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class PlayableCloseAction(private val jsInterface: PlayableJsInterface) : () -> Unit {
    override fun invoke() {
        Tlog.trace(BillboardLogTags.BILLBOARD, BillboardLogTags.JS_INTERFACE, "Webview was closed successfully.")
        jsInterface.onClose()
    }
}
