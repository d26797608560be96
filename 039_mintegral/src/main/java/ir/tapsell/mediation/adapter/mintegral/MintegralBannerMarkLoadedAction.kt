package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class MintegralBannerMarkLoadedAction(
    private val adapter: MintegralBannerAdapter,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        // Marks the load status stored under key as loaded.
        adapter.loadStatuses.fetchOrCreate(key).accept(true)
    }

}
