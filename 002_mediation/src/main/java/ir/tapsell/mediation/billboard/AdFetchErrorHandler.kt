/*
 * Logs a failed ad fetch and tells the listener once per ad still pending in the shared counter.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.jvm.internal.Ref

class AdFetchErrorHandler(
    private val pendingCount: Ref.IntRef,
    private val listener: AdLoadListener
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(BillboardLogTags.billboardTag, "Error trying to fetch new ads", error)
        // If the count is zero, no callback is made; the count is only read here, not reset.
        repeat(pendingCount.element) { listener.onFailure("Error trying to fetch new ads: ${error.message}") }
    }
}
