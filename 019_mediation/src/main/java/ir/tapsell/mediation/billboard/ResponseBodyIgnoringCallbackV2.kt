/*
 * Runs the given action on success, ignoring the ResponseBody it receives entirely.
 */
package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

internal class ResponseBodyIgnoringCallbackV2(private val callback: () -> Unit) :
    SuccessCallback<ResponseBody> {
    override fun invoke(result: ResponseBody) {
        callback.invoke()
    }
}
