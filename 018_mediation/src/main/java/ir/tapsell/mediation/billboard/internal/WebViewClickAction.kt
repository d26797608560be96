/*
 * Queued action that, when run, logs a webview click with its type and URI. It then passes every
 * field except owner, as intent data, to the owner's onIntent callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewClickAction(
    val actionType: String,
    val uri: String,
    val owner: ActionJsInterface,
    val clickId: String,
    val service: String,
    val sessionId: String
) : TodoAction {

    override fun invoke() {
        Tlog.trace(
            BillboardTags.logTag,
            "Webview ad was clicked.",
            "ActionType" to actionType,
            "URI" to uri
        )
        owner.onIntent(
            IntentData(
                actionType,
                uri,
                clickId,
                service,
                sessionId
            )
        )
    }
}
