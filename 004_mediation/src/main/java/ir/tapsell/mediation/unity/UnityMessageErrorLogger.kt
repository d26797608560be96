/*
 * A function object that, when run, logs a failed Unity message send. It logs as an error tagged
 * Unity, attaches the message name and text, and reports the error to Sentry.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.internal.log.Tlog

internal class UnityMessageErrorLogger(
    private val error: Exception,
    private val messageName: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        Tlog.error
            .message("Unable to send unity message.")
            .withTag("Unity")
            .withError(error)
            .withData("MessageName", messageName)
            .withData("Message", message)
            .reportToSentry()
            .log()
    }
}
