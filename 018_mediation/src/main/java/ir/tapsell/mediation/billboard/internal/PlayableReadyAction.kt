/*
 * Logs that the playable is ready, then calls the interface's onPlayableReady callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class PlayableReadyAction(private val jsInterface: PlayableJsInterface) : () -> Unit {
    override fun invoke() {
        Tlog.trace(BillboardLogTags.BILLBOARD, BillboardLogTags.JS_INTERFACE, "Webview playable is ready.")
        jsInterface.onPlayableReady()
    }
}
