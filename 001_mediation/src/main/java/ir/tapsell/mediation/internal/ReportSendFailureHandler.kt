/*
 * Handles an upload exception by logging it as an error and passing the failed chunk back to that
 * chunk's own callback.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ReportSendFailureHandler(
    private val failure: ReportChunkFailureCallback
) : (Throwable) -> Unit {

    override fun invoke(exception: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Failure trying to send ad reports.",
            exception
        )
        failure.callback.onFailure(failure.chunk)
    }
}
