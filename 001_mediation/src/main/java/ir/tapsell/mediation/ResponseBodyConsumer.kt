/*
 * Adapts a completion callback to an OkHttp ResponseBody handler; the body's content is not read.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

internal class ResponseBodyConsumer(
    private val onComplete: () -> Unit
) : (ResponseBody) -> Unit {
    override fun invoke(responseBody: ResponseBody) {
        onComplete()
    }
}
