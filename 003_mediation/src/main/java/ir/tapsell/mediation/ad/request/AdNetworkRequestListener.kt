package ir.tapsell.mediation.ad.request

/**
 * Receives a request's final outcome by id, with per-network fill results attached on both success
 * and failure.
 */
interface AdNetworkRequestListener {
    fun onSuccess(
        id: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    )

    fun onFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    )
}
