/*
 * Handles a click from playable web content. It logs the action type and URI, then packs all five
 * string arguments into IntentData. It passes that IntentData to the interface's onStartIntent,
 * which WebViewAdController binds to its own startIntent.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewClickAction2(
    private val actionType: String,
    private val uri: String,
    private val handler: PlayableJsInterface,
    private val isService: String,
    private val requestCode: String,
    private val extra: String?
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            BillboardLogTags.BILLBOARD,
            "Webview ad was clicked.",
            "ActionType" to actionType,
            "URI" to uri
        )
        handler.onStartIntent(
            IntentData(
                actionType,
                uri,
                isService,
                requestCode,
                extra
            )
        )
    }
}
