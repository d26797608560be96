/*
 * When run, it emits true on the given adapter's impression subject for requestId, fetching or
 * creating that subject for the id.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class SetReadyFlagTask(
    private val adapter: YandexBannerAdapter,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
    }
}
