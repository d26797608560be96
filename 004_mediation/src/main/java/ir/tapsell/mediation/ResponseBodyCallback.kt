/*
 * Adapts a response-body callback into a no-argument completion hook; the body is ignored.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

internal class ResponseBodyCallback constructor(
    private val onComplete: () -> Unit
) : (ResponseBody) -> Unit{
    override fun invoke(responseBody: ResponseBody) {
        onComplete()
    }
}
