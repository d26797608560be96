/*
 * Extension helpers on Flutter method calls: one reports a missing key to the channel as an
 * invalid-argument error, the other substitutes a default.
 */
package ir.tapsell.mediation.flutter.utils

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.internal.MediationErrorCode

internal fun <T> MethodCall.argumentOrFail(key: String, result: MethodChannel.Result): T? {
    val value = argument<T>(key)

    if (value == null) {
        result.error(
            MediationErrorCode.INVALID_ARGUMENT.code,
            "${MediationErrorCode.INVALID_ARGUMENT.message}: $key",
            null
        )
    }
    // Null is still returned after the error is sent, so callers must stop on null instead of
    // replying to the result a second time.
    return value
}

internal fun <T> MethodCall.argument(key: String, default: T): T {
    return argument(key) ?: default
}
