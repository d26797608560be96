/*
 * Sends show calls for each ad id through a debounced relay, so that a burst of calls reaches the
 * show callback only once.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * This class delivers show requests to the actual showHandler.
 */
internal class ShowCourier(
    val showHandler: ShowHandler,
    private val tapsellConfig: CoreConfig
) {

    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()
    private val callbacks = mutableMapOf<String, (Boolean) -> Unit>()

    fun show(adId: String, callback: (Boolean) -> Unit) {
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_SHOW, "Ad show was invoked.")
        // Only the first call for an adId creates the relay; the relay invokes the callback of the
        // latest call.
        callbacks[adId] = callback
        if (!relays.containsKey(adId)) {
            relays[adId] = PublishRelay()
            // With the default 300 ms window, three calls 100 ms apart give one callback about 300
            // ms after the last call.
            relays[adId]
                ?.debounce(tapsellConfig.getTime("adShowDebounceTime", millis(300L)))
                ?.justDo { callbacks[adId]?.invoke(it) }
        }
        relays[adId]?.accept(true)
    }
}
