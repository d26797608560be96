/*
 * Reads a method-call argument by key. When it is absent or null, it reports an INVALID_ARGUMENT
 * error that names the key on the result and returns null.
 */
package ir.tapsell.mediation

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.internal.MediationErrorCode

fun <T> MethodCall.argumentOrError(key: String, result: MethodChannel.Result): T? {
    this.argument<T>(key)?.let { argument ->
        return argument
    } ?: run {
        result.error(MediationErrorCode.INVALID_ARGUMENT.code, MediationErrorCode.INVALID_ARGUMENT.message + ": " + key, null)
        return null
    }
}
