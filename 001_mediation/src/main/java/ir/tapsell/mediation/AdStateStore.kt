/*
 * Wraps a RequestRegistry, exposing its fill-info and request-result relays, and holds two mutable
 * maps of request state, one keyed by id and one by zone.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.utils.common.rx.PublishRelay

class AdStateStore(
    val requestStateHolder: RequestRegistry,
) {

    fun adFillInfoRelay(): PublishRelay<AdFillInfo> = requestStateHolder.fillInfoRelay

    fun stateChangeRelay() = requestStateHolder.requestResultRelay

    internal val requestsById = mutableMapOf<String, RequestState>()
    internal val requestsByZone = mutableMapOf<String, RequestState>()


    /**
     * Each request state holds one entry per sub-request, pairing its id with a WaterfallTracker.
     */
    internal class RequestState(
        val subs: List<SubRequestState>,
    )

    internal data class SubRequestState(
        val id: String,
        val state: WaterfallTracker
    )
}
