/*
 * Turns AppLovin MAX waterfall info into the mediation layer's fill responses and revenue
 * precision values. map yields one response per network entry, in source order, translating the
 * network name through the mediation info adapter.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

class WaterfallMapper(val mediationInfoAdapter: MediationInfoAdapter) {
    fun map(info: MaxAdWaterfallInfo?): List<AdNetworkFillResponse> {
        // Null waterfall info or a null response list both give an empty list.
        val infos = info?.networkResponses ?: return emptyList()
        // Sized to the entry count, because each entry adds exactly one response.
        val responses = ArrayList<AdNetworkFillResponse>(infos.size)
        for (source in infos) {
            val response = AdNetworkFillResponse(
                name = mediationInfoAdapter.resolveAdNetworkName(source.mediatedNetwork.name),
                status = when (source.adLoadState) {
                    MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> AdNetworkFillStatus.FILLED
                    MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED -> AdNetworkFillStatus.UNREACHED
                    MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD -> AdNetworkFillStatus.FAILED
                },
                latency = millis(source.latencyMillis),
                errorMessage = source.error?.let(::formatError),
                emptyList(),
            )
            responses.add(response)
        }
        return responses
    }

    /**
     * The precision of a paid revenue; any string other than the three listed maps to UNKNOWN.
     */
    fun mapRevenuePrecision(precision: String) = when (precision) {
        "estimated" -> RevenuePrecisionType.ESTIMATED
        "exact" -> RevenuePrecisionType.PRECISE
        "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
        else -> RevenuePrecisionType.UNKNOWN
    }
}
