package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType

/**
 * The adType decides which close and reward callbacks fire.
 */
class FullScreenAdStore(val adType: AdType) {
    data class FullScreenAdInfo(val zoneId: String, val adId: String)

    // Loaded ads, keyed by mediation request id
    val adInfoByRequestId: LinkedHashMap<String, FullScreenAdInfo> = LinkedHashMap()
}
