/*
 * Registers each request's static details and a fresh waterfall under a shared id, then turns
 * those records and any cached fill into a RequestResult. Whether a fill is stored for the id
 * decides between the filled and unfilled report shapes.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

class RequestTracker {
    private val requests = mutableMapOf<String, RequestStaticInfo>()
    private val waterfalls = mutableMapOf<String, Waterfall>()

    private val failures = mutableMapOf<String, FailedFillResult>()
    private val fills = mutableMapOf<String, AdFillInfo>()
    private var responseLatency: Time = millis(-1)

    internal val requestRelay = PublishRelay<Any>()
    private val fillRelay = PublishRelay<Any>()
    private val failureRelay = PublishRelay<Any>()

    fun addKeyRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: ArrayList<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {
        // The order of names becomes the waterfall order. Calling again with the same id replaces
        // both the waterfall and the static info.
        waterfalls[id] = Waterfall(ArrayList(names.map(::AdNetworkState)))
        requests[id] =
            RequestStaticInfo(id, zoneId, adType, waterfallId, connectionType, sdkConfigId)
    }

    private fun buildReportData(
        key: String,
        staticInfo: RequestStaticInfo,
        waterfall: Waterfall
    ): RequestResult {
        // Builds one fill response per waterfall entry, in waterfall order, from each network's
        // current state.
        val waterfallResult =
            ArrayList<AdNetworkFillResponse>(waterfall.states.map { (network, state) -> state.fillResponse(network) })

        // When a fill exists, the report uses the tracker-wide responseLatency and an empty error
        // map instead of per-network values.
        val winnerCache = fills[key]
        if (winnerCache != null) {
            return RequestResult(
                staticInfo = staticInfo,
                filled = true,
                filledNetwork = winnerCache.network,
                filledSubNetwork = winnerCache.subNetwork,
                responseLatency = responseLatency,
                waterfallResult = waterfallResult,
                adNetworkErrors = mapOf()
            )
        } else {
            // Null latencies count as zero, so responses of 120 ms, none and 80 ms give 200 ms.
            val requestDuration =
                millis(waterfallResult.sumOf { it.latency?.toMillis() ?: 0L })

            // NetworkName to the error message of its state
            val adNetworkErrors = buildMap<AdNetwork.Name, String> {
                // holds the previous map value for each registered network,
                // null where the network has no error message
                val errorMessagesSorted = AdNetworkRegistry.allRegisteredNetworks.map {
                    // Only registered networks that are in this waterfall and whose state yields a
                    // message end up in the map; all others are skipped.
                    val result = waterfall[it]?.state?.errorMessage()
                    if (result != null) {
                        put(it, result)
                    } else null
                }
            }
            return RequestResult(
                staticInfo = staticInfo,
                filled = false,
                filledNetwork = null,
                filledSubNetwork = null,
                responseLatency = requestDuration,
                waterfallResult = waterfallResult,
                adNetworkErrors = adNetworkErrors
            )
        }
    }
}
