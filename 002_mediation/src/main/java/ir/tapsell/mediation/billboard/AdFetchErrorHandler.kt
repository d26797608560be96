package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import kotlin.jvm.internal.Ref

class AdFetchErrorHandler(
    private val pendingCount: Ref.IntRef,
    private val listener: AdLoadListener
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(AdLogTags.FETCH, "Error trying to fetch new ads", error)
        // After a fetch error, each ad still pending is reported as a separate failure.
        repeat(pendingCount.element) { listener.onFailure("Error trying to fetch new ads: ${error.message}") }
    }
}
