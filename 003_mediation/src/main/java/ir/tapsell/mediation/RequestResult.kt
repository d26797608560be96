package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

/**
 * Summary of one ad request; filledNetwork and filledSubNetwork are nullable, so an unfilled
 * result can leave both null.
 */
internal data class RequestResult(
    val staticInfo: AdRequestInfo,
    // wether did we have an ad filled at all or not
    val filled: Boolean,
    // the network that filled the ad, if any
    val filledNetwork: AdNetwork.Name?,
    val filledSubNetwork: String?,
    // how long did it take for us to get an answer
    val responseLatency: Time,
    // a copy of the waterfall with the fill state of each network
    val waterfallResult: List<AdNetworkFillResponse>
)
