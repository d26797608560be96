/*
 * Collapses rapid show requests per ad id into one callback, using a relay that waits for a
 * configurable quiet period.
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
    // One debounced relay per ad id; repeated show calls within the debounce window collapse into one
    private val pendingRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    /**
     * Only the callback from the first call in a window is kept; later calls for the same id just
     * restart the debounce timer. If the config has no "adShowDebounceTime", the window is 300 ms.
     */
    fun show(adId: String, callback: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Show", "Ad show was invoked.")
        if (adId !in pendingRelays) {
            pendingRelays[adId] = PublishRelay()
            pendingRelays[adId]?.debounce(
                tapsellConfig.getTime(
                    "adShowDebounceTime",
                    millis(300L)
                )
            )?.justDo {
                // Removing the entry before calling back means the next show for this id creates a
                // new relay with a new callback.
                pendingRelays.remove(adId)
                callback(it)
            }
        }
        pendingRelays[adId]?.accept(true)
    }
}
