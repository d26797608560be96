/*
 * Collapses bursts of ad requests for one zone into a single callback. Each zone gets a relay
 * debounced by the configured adRequestDebounceTime, 300 ms by default, so requests at 0, 100 and
 * 250 ms fire once, near 550 ms.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdRequestMediator
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class AdRequestDebouncer(
    val requestHandler: AdRequestMediator,
    val tapsellConfig: TapsellConfig
) {
    val pendingRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Tlog.trace(
            "Mediator",
            "Request",
            "Ad request was invoked.",
            "ZoneId" to zoneId
        )
        // Only the first caller's callback is attached; later calls in the window just restart the
        // timer.
        if (!pendingRelays.containsKey(zoneId)) {
            pendingRelays[zoneId] = PublishRelay()
            pendingRelays[zoneId]?.debounce(
                tapsellConfig.getTime(
                    "adRequestDebounceTime",
                    300L.millis
                )
            )?.justDo {
                // Dropping the entry lets the next request open a new window.
                pendingRelays.remove(zoneId)
                callback(it)
            }
        }
        pendingRelays[zoneId]?.accept(true)
    }
}
