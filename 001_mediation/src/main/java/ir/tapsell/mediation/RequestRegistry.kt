/*
 * Keeps per-request mediation state keyed by request id: static request details, a waterfall
 * tracker over the candidate networks, pending responses and fill info. registerRequest has to run
 * first, because getRequestInfo throws for an unknown id. buildRequestResult then reads the
 * waterfall and fill maps to summarise how the request ended.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay

class RequestRegistry {
    val requestInfoById = LinkedHashMap<String, RequestStaticInfo>()
    val waterfallById = LinkedHashMap<String, WaterfallTracker>()
    val pendingResponsesById = LinkedHashMap<String, Any>()
    val fillInfoById = LinkedHashMap<String, AdFillInfo>()
    /**
     * Starts at -1 ms and is one value for the whole registry, not one per request.
     */
    var lastFillTime: Time = millis(-1L)
    val fillInfoRelay = PublishRelay<AdFillInfo>()
    val requestResultRelay = PublishRelay<RequestResult>()
    val eventRelay = PublishRelay<FillResult>()

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: List<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String,
    ) {
        // Each network becomes its own entry in the given order; registering the same id again
        // replaces both its tracker and its info.
        val entries = names.map { adNetwork -> WaterfallEntry(adNetwork) }
        waterfallById[id] = WaterfallTracker(entries)
        requestInfoById[id] = RequestStaticInfo(
            id,
            zoneId,
            adType,
            waterfallId,
            connectionType,
            sdkConfigId
        )
    }

    fun getRequestInfo(requestId: String): RequestStaticInfo {
        return requestInfoById[requestId]
            ?: throw InvalidRequestStateError("No request info was found for the provided id")
    }

    /**
     * Returns the first FILLED response in list order, or null when none is filled or the list is
     * empty.
     */
    fun findFilledResponse(responses: List<AdNetworkFillResponse>): AdNetworkFillResponse? {
        for (response in responses) {
            if (response.status == AdNetworkFillStatus.FILLED) {
                return response
            }
        }

        return null
    }

    fun buildRequestResult(
        requestId: String,
        requestStaticInfo: RequestStaticInfo,
        waterfallTracker: WaterfallTracker,
    ): RequestResult {
        // One response per waterfall entry, in waterfall order, each read from that entry's
        // current state.
        val responses = waterfallTracker.waterfall.map { waterfallEntry -> waterfallEntry.state.fetchResponse(waterfallEntry.adNetwork) }
        val fillInfo = fillInfoById[requestId]
        // A recorded fill marks the request filled and reports lastFillTime as latency; otherwise
        // the network fields are null and latency comes from FillLatencies over all responses.
        return if (fillInfo != null) {
            RequestResult(
                requestStaticInfo,
                filled = true,
                fillInfo.network,
                fillInfo.subNetwork,
                lastFillTime,
                responses
            )
        } else {
            RequestResult(
                requestStaticInfo,
                filled = false,
                null,
                null,
                FillLatencies.totalLatency(responses),
                responses
            )
        }
    }
}
