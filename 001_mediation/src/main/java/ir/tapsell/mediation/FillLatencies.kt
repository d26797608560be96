package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

/**
 * Returns sum of latencies of all provided networks.
 */
internal fun List<AdNetworkFillResponse>.totalLatency(): Time {
    // Null latencies count as 0 ms. For example, 120, null and 80 give 200 ms.
    val latency = sumOf { response ->
        response.latency?.toMillis() ?: 0L
    }
    return latency.millis()
}
