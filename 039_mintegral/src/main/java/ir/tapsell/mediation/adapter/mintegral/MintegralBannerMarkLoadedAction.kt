package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class MintegralBannerMarkLoadedAction(
    private val adapter: MintegralBannerAdapter,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        // Reports a click on the banner stored under key.
        adapter.clickSubjects.fetchOrCreate(key).accept(true)
    }

}
