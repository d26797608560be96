/*
 * Keeps pending and completed sub-request lists by string key, iterated in insertion order.
 */
package ir.tapsell.mediation.internal

internal class RequestStateRegistry(
    private val requestStateHolder: RequestStateHolder,
) {
    private val pendingRequests = LinkedHashMap<String, SubRequestList>()
    private val completedRequests = LinkedHashMap<String, SubRequestList>()
}
