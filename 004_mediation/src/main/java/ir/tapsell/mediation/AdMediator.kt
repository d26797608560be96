/*
 * Coalesces bursts of ad requests per zone: each zone gets one relay, debounced by
 * adRequestDebounceTime (300 ms by default), whose emission removes the relay and fires the
 * callback.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdRequester
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class AdMediator constructor(
    private val requestHandler: AdRequester,
    private val tapsellConfig: TapsellConfig,
) {
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Request", "Ad request was invoked.", "ZoneId" to zoneId)
        // Only the call that creates a zone's relay subscribes its callback; later calls while
        // that relay exists just push another value into it.
        if (!relays.containsKey(zoneId)) {
            relays[zoneId] = PublishRelay()
            relays[zoneId]?.debounce(
                tapsellConfig.getTime("adRequestDebounceTime", millis(300L))
            )
                ?.justDo {
                    relays.remove(zoneId)
                    callback(it)
                }
        }
        relays[zoneId]?.accept(true)
    }
}
