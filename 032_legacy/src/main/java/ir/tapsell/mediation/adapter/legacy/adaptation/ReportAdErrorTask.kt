/*
 * Reports a load failure for one mediation request id, with an empty list as the third argument.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class ReportAdErrorTask(
    private val adStore: FullScreenAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String?
) : () -> Unit {
    override fun invoke() {
        // A null message is sent as an empty string.
        listener.onFailure(
            mediationRequestId,
            message ?: "",
            emptyList()
        )
    }
}
