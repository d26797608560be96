/*
 * Callback that fails every still-pending network request with a timeout error when invoked.
 */
package ir.tapsell.mediation.ad.request

internal class RequestTimeoutAction(pendingRequest: AdRequestHandler.AdNetworkRequestCallback) : Function0<Unit> {
    val pendingRequest: AdRequestHandler.AdNetworkRequestCallback

    init {
        this.pendingRequest = pendingRequest
    }

    public override fun invoke() {
        for (id in pendingRequest.pendingIds) {
            // Each id is recorded as received before its failure is reported with an empty list.
            pendingRequest.receivedIds.add(id)
            pendingRequest.onRequestFailed(
                id, "Tapsell timeout",
                emptyList()
            )
        }
    }
}
