/*
 * Deferred task that logs that the page's playable is ready and then invokes the bridge's
 * PlayableReadyHandler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class OnWebviewPlayableReady(private val jsInterface: WebviewJsInterface) : () -> Unit {

    override fun invoke() {
        Tlog.trace(BillboardLogTags.billboardTag, BillboardLogTags.webviewTag, "Webview playable is ready.")
        jsInterface.onPlayableReady()
    }

}
