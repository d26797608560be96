package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A callback to handle failures when sending a batch of reports.
 *
 * @property onComplete The callback to be executed after handling the failure.
 */
internal class ReportFailureHandler(
    private val onComplete: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Tlog.error("Mediator", "Report", "Failure trying to send ad reports.", err)
        // Runs on failure as well as success, so the caller is released whatever the outcome; the
        // reports are not resent here.
        onComplete()
    }
}
