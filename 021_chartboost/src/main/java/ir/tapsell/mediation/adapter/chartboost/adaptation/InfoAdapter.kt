/*
 * Turns the Helium winning-bid map into mediation reporting values: a single filled network
 * response and the revenue of the winning bid. Network names are resolved through the injected
 * MediationInfoAdapter. Missing fields fall back to Unknown for the name and -1.0 for the price,
 * so both methods always return a value.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.core.utils.common.millis

class InfoAdapter(private val mediationInfoAdapter: MediationInfoAdapter) {

    private fun resolveAdNetworkName(source: String?): String {
        // A null partner_id skips resolution and returns the Unknown enum name.
        return source?.let { mediationInfoAdapter.resolveAdNetworkName(it) } ?: AdNetwork.Name.Unknown.name
    }

    fun resolveWinningNetwork(winningBidInfo: Map<String, String>): List<AdNetworkFillResponse> {
        return listOf(
            AdNetworkFillResponse(
                resolveAdNetworkName(winningBidInfo["partner_id"]),
                AdNetworkFillStatus.FILLED,
                (-1L).millis(),
                null,
                emptyList()
            )
        )
    }

    fun resolveWinningBid(winningBidInfo: Map<String, String>): AdRevenue {
        return AdRevenue(
            winningBidInfo["price"]?.toDoubleOrNull() ?: -1.0,
            currencyCode = USD_CURRENCY,
        )
    }

    companion object {
        private const val USD_CURRENCY = "USD"
    }
}
