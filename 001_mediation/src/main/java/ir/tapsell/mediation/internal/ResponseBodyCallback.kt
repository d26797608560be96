/*
 * Runs the sent-reports logger whenever a response body arrives, ignoring the body's contents.
 */
package ir.tapsell.mediation.internal

import okhttp3.ResponseBody

internal class ResponseBodyCallback(private val logger: SentReportsLogger) : (ResponseBody) -> Unit {
    override fun invoke(it: ResponseBody) {
        logger.invoke()
    }
}
