/*
 * Adapts a no-argument action to a ResponseBody success callback, discarding the body unread.
 */
package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

internal class ResponseBodyIgnoringCallback(private val callback: () -> Unit) :
    SuccessCallback<ResponseBody> {
    override fun invoke(result: ResponseBody) {
        callback.invoke()
    }
}
