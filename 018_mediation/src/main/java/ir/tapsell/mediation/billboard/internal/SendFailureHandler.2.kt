/*
 * Failure callback for an event send: it logs the throwable as an error under the event tag and
 * then runs failureAction.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendFailureHandler2(
    private val failureAction: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            moduleTag,
            eventTag,
            "Failure trying to send ad events.",
            error,
        )
        failureAction()
    }
}
