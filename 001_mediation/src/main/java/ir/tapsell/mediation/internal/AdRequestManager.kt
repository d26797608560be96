/*
 * Debounces ad requests per zone, so a burst of requestAd calls for one zone leads to a single
 * onRequest call once the calls stop for the debounce time.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdRequestHandler
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdRequestManager(
    val requestHandler: AdRequestHandler,
    val config: CoreConfig
) {

    /**
     * Holds one relay per zone with a pending request; each entry lives from the first call of a
     * burst until its debounced callback fires.
     */
    val relays = LinkedHashMap<String, PublishRelay<Boolean>>()

    fun requestAd(zoneId: String, onRequest: (Boolean) -> Unit) {
        Tlog.trace(
            LogTag.T_MEDIATOR, LogTag.T_REQUEST, "Ad request was invoked.",
            "ZoneId" to zoneId
        )
        // Requests for the same zone are debounced; the relay is dropped once the request fires
        if (!relays.containsKey(zoneId)) {
            // Only the onRequest from the first call of a burst is subscribed, and later callbacks
            // for the zone are ignored until the entry is removed. With the default 300 ms, calls
            // at 0, 100 and 250 ms fire once, at about 550 ms.
            relays[zoneId] = PublishRelay()
            relays[zoneId]
                ?.debounce(config.getTime("adRequestDebounceTime", millis(300L)))
                ?.justDo {
                    relays.remove(zoneId)
                    onRequest(it)
                }
        }
        // Every call, the first included, pushes a value that restarts the debounce timer.
        relays[zoneId]
            ?.accept(true)
    }

}
