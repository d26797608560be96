/*
 * Turns a finished report response into a plain callback and ignores the response body.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

internal class ReportCompletionHandler(
	private val callback: () -> Unit
) : (ResponseBody) -> Unit {
	override fun invoke(response: ResponseBody) {
		callback.invoke()
	}
}
