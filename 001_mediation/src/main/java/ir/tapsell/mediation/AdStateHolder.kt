package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

/**
 * A class that holds the state of the provided ads.
 * It contains a reference to the [AdStateStore] object of the requests.
 * Additionally, it contains a mutable map of [AdFillInfo] objects, indexed by their unique identifiers.
 */
internal class AdStateHolder(
    val requestStateHolder: AdStateStore,
) {

    /**
     * Keyed by AdFillInfo.id; a later fill with the same id replaces the earlier one.
     */
    val fillInfos = mutableMapOf<String, AdFillInfo>()
}
