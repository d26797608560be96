/*
 * Routes each ad request through a relay kept per zone id and debounced by the configured
 * adRequestDebounceTime, 300 ms by default, so a burst of requests for one zone runs the task of
 * the burst's first call once, when the calls stop. The task reaches the request engine through
 * requestHandler.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdRequestMediator
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class RequestCourier(
        val requestHandler: AdRequestMediator,
        val tapsellConfig: CoreConfig
) {

    private val relays: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()

    fun request(
            zoneId: String,
            task: (Boolean) -> Unit
    ) {
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_REQUEST, "Ad request was invoked.", "ZoneId" to zoneId)
        // Only the first call of a burst wires its task; the relay is dropped when the task runs,
        // so the next request for the zone starts a new burst with its own task.
        if (!relays.containsKey(zoneId)) {
            relays[zoneId] = PublishRelay<Boolean>()
            relays[zoneId]?.debounce(tapsellConfig.getTime("adRequestDebounceTime", millis(300L)))
                    ?.justDo {
                        relays.remove(zoneId)
                        task(it)
                    }
        }
        relays[zoneId]?.accept(true)
    }

}
