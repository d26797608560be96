/*
 * Drops the response body and just runs the callback.
 */
package ir.tapsell.mediation.billboard.internal

import okhttp3.ResponseBody

internal class ResponseBodyInvoker(
	private val callback: () -> Unit,
) : (ResponseBody) -> Unit {
	override fun invoke(responseBody: ResponseBody) = callback()
}
