/*
 * Collapses bursts of ad requests for one zone into a single callback. Each call pushes into that
 * zone's relay, and after a quiet period the debounced stream removes the relay and reports.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdRequestHandler
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class AdRequestDebouncer(
    private val requestHandler: AdRequestHandler,
    private val tapsellConfig: TapsellConfig,
) {
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Request", "Ad request was invoked.", "ZoneId" to zoneId)
        if (!relays.containsKey(zoneId))
            // The relay and its callback come from the first call only, and later calls within the
            // window reuse them. With the 300 ms default, calls at 0 and 200 ms fire once, near
            // 500 ms.
            relays[zoneId] = PublishRelay<Boolean>()
                .also {
                    it
                        .debounce(tapsellConfig.getTime("adRequestDebounceTime", 300L.millis))
                        .justDo { success ->
                            relays.remove(zoneId)
                            callback(success)
                        }
                }
        relays[zoneId]?.accept(true)
    }
}
