/*
 * Collapses rapid repeated show requests for the same ad id into one delayed callback, using a
 * PublishRelay debounced by the configured time (300 ms by default).
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class AdShowDebouncer(
        val showHandler: AdShowManager,
        val tapsellConfig: TapsellConfig
) {
    val debounceRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(adId: String, callback: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Show", "Ad show was invoked.")

        // While a relay exists for an id, later callers' callbacks are not attached; only the
        // first caller's callback runs.
        if (debounceRelays.containsKey(adId).not()) {

            debounceRelays[adId] = PublishRelay()
            debounceRelays[adId]?.debounce(
                    tapsellConfig.getTime(
                            "adShowDebounceTime",
                            300L
                                    .millis
                    )
            )?.justDo {
                // Removing the relay after it fires lets the next show for this id start a new
                // debounce window.
                debounceRelays.remove(adId)
                callback(it)
            }
        }

        debounceRelays[adId]?.accept(true)

    }
}
