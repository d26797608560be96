/*
 * Handles a failed ad fetch: logs it, then fails as many queued pending ad ids as the shared
 * counter holds, each with the error message.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.jvm.internal.Ref

class OnAdsFetchErrorHandler(
    private val remaining: Ref.IntRef,
    private val pendingQueue: AdInitializerLambda
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error(
            AdFetcher.logTag,
            "Error trying to fetch new ads",
            e
        )

        val failMessage = "Error trying to fetch new ads: " + e.message

        // An empty queue yields null, so extra iterations do nothing.
        repeat(remaining.element) {
            val pendingAdId: String? = pendingQueue.pendingAdIds.poll()
            if (pendingAdId != null) {
                pendingQueue.target.failAd(pendingAdId, failMessage)
            }
        }
    }
}
