/*
 * Runs when the show relay of one ad id fires. It claims the stored fill info for the id from the
 * courier's AdShower and hands it to onShown; an id that has no stored ad, or was already shown,
 * gives nothing to hand on, so onShown is not called.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

internal class ShowDebounceTask(
        private val showCourier: ShowCourier,
        private val adId: String,
        private val onShown: (AdFillInfo) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(trigger: Boolean) {
        showCourier.showHandler.getAdForShow(null, adId)?.let { onShown(it) }
    }
}
