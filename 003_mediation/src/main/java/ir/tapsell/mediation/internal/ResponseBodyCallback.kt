/*
 * Calls the listener whenever a response body arrives and ignores the body's contents.
 */
package ir.tapsell.mediation.internal

import okhttp3.ResponseBody

internal class ResponseBodyCallback(private val listener: ReportChunkSuccessListener) : (ResponseBody) -> Unit {
    override fun invoke(body: ResponseBody) {
        listener.invoke()
    }

}
