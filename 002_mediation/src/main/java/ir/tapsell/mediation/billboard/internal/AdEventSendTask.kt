/*
 * Calls a callback's URL through the event API and returns the outcome as a Result.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class AdEventSendTask(
	private val repository: BillboardRepository,
	private val url: String,
) {
	suspend operator fun invoke() = runCatching {
		val response = repository.eventApi.fetchUrl(url)
		// Any non-successful status becomes a failed Result carrying the code and message.
		if (response.isSuccessful) {
		} else {
			throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
		}
	}
}
