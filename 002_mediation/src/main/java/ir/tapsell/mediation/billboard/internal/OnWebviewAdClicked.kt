/*
 * Deferred click task that holds the page's click arguments, logs only the action type and URI,
 * and passes all of them unchanged, extra possibly null, as one ClickEvent to the bridge's
 * start-intent handler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class OnWebviewAdClicked(
        private val actionType: String,
        private val uri: String,
        private val api: WebviewJsInterface,
        private val isService: String,
        private val requestCode: String,
        private val extra: String?) : () -> Unit {

    override fun invoke() {
        Tlog.trace(BillboardLogTags.billboardTag, "Webview ad was clicked.", "ActionType" to actionType, "URI" to uri)
        api.onStartIntent(ClickEvent(actionType, uri, isService, requestCode, extra))
    }

}
