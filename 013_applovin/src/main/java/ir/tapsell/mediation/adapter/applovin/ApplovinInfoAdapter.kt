/*
 * Converts AppLovin MAX result data into mediation types. Precision strings become
 * RevenuePrecisionType values, and waterfall network responses become AdNetworkFillResponse
 * entries. Network names are resolved through the wrapped MediationInfoAdapter, with Applovin
 * passed alongside the reported name.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.utils.common.millis

class ApplovinInfoAdapter(
    private val mediationInfoAdapter: MediationInfoAdapter
) {
    /**
     * Matching is exact and case-sensitive, so any other string maps to UNKNOWN, including an
     * empty one; for example "Exact" gives UNKNOWN.
     */
    fun toRevenuePrecision(precision: String) = when (precision) {
        "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
        "estimated" -> RevenuePrecisionType.ESTIMATED
        "exact" -> RevenuePrecisionType.PRECISE
        else -> RevenuePrecisionType.UNKNOWN
    }

    fun toFillResponses(waterfallInfo: MaxAdWaterfallInfo?): List<AdNetworkFillResponse> {
        // A null waterfall yields an empty list; otherwise the result holds one entry per network
        // response, in the same order.
        val networkResponses = waterfallInfo?.networkResponses ?: return emptyList()
        return networkResponses.map { response ->
            val name = mediationInfoAdapter.resolveAdNetworkName(
                response.mediatedNetwork.name,
                AdNetwork.Name.Applovin
            )
            // The when covers all three load states with no else branch; a network that was never
            // tried is reported as UNREACHED.
            val status = when (response.adLoadState) {
                MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> AdNetworkFillStatus.FILLED
                MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED -> AdNetworkFillStatus.UNREACHED
                MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD -> AdNetworkFillStatus.FAILED
            }
            // Latency is wrapped with millis, the error is mapped only when present, and auction
            // responses are always empty here.
            val stageResponse = AdNetworkFillResponse(
                name = name,
                status = status,
                responseTime = millis(response.latencyMillis),
                error = response.error?.let { ApplovinErrorMapper.map(it) },
                auctionResponses = emptyList()
            )
            stageResponse
        }
    }
}
