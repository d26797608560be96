/*
 * Handles a failure message sent from the page. It queues an error log and passes the message to
 * jsInterface.onFailure, which for WebElement reports a TapsellException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

class JsFailureAction(
    private val jsInterface: BillboardJsInterface,
    private val messageFromJs: String,
) : () -> Unit
{
    override fun invoke() {
        cpuExecutor {
            Tlog.error(
                BillboardLogTags.billboardTag,
                BillboardLogTags.subTag,
                "Failure called from JS.",
                "Message" to messageFromJs
            )
        }
        jsInterface.onFailure(messageFromJs)
    }
}
