/*
 * Logs a failed event send along with its throwable, then runs the supplied failure callback.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

class ErrorLogger(val onFailure: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error(
            tag, eventTag,
            "Failure trying to send ad events.", e
        )
        onFailure()
    }
}
