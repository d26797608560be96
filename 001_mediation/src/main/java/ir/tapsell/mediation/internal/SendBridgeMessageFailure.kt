/*
 * Wraps a failed attempt to send a React Native message to the bridge as a deferred action; when
 * invoked, it logs an error with the exception and message attached and reports it to Sentry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ReactNativeConstants
import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendBridgeMessageFailure(
    private val exception: Exception,
    private val message: Any?,
) : () -> Unit {

    override fun invoke() {
        Tlog.error.message("Unable to send react native message to the bridge.")
            .withTag(ReactNativeConstants.LogTag.T_REACT_NATIVE)
            .withError(exception)
            .withData("MessageName", message)
            .withData("Message", message)
            .reportToSentry()
            .log()
    }
}
