/*
 * Error handler for a failed send of callback reports: it logs the Throwable at error level, then
 * runs onFailure, which receives no details about the error.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class SendFailureHandler(
    private val onFailure: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error(
            BillboardLogTags.billboardTag, BillboardLogTags.callbackTag,
            "Failure trying to send callback reports.", throwable
        )
        onFailure()
    }
}
