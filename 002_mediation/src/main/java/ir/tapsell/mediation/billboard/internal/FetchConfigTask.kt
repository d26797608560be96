/*
 * Fetches the billboard config for the current application id as a key-value map wrapped in a
 * Result.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class FetchConfigTask(
	private val repository: BillboardRepository,
) {
	suspend operator fun invoke() = runCatching {
		val response = repository.serveApi.getConfigs(ConstantsHolder.value)
		if (response.isSuccessful) {
			// A null body gives an empty map, and an HTTP error becomes a failure.
			@Suppress("UNCHECKED_CAST")
			response.body() as Map<String, Any>? ?: emptyMap()
		} else {
			throw TapsellException("Error fetching billboard config: ${response.code()} - ${response.message()}")
		}
	}
}
