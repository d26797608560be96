/*
 * Routes each show request through a relay kept per ad id and debounced by the configured
 * adShowDebounceTime, 300 ms by default, before ShowDebounceTask runs with this courier, the id
 * and the callback.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class ShowCourier(
        val showHandler: AdShower,
        private val tapsellConfig: CoreConfig
) {

    private val relays: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    private val callbacks: MutableMap<String, (AdFillInfo) -> Unit> = mutableMapOf()

    fun show(
            adId: String,
            onShown: (AdFillInfo) -> Unit
    ) {
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_SHOW, "Ad show was invoked.")
        // The task is wired only when the relay for an id is first created; it invokes the latest
        // onShown passed for that id.
        callbacks[adId] = onShown
        if (!relays.containsKey(adId)) {
            relays[adId] = PublishRelay<Boolean>()
            relays[adId]?.debounce(tapsellConfig.getTime("adShowDebounceTime", millis(300L)))
                    ?.justDo(ShowDebounceTask(this, adId) { info -> callbacks[adId]?.invoke(info) })
        }
        relays[adId]?.accept(true)
    }

}
