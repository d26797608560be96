/*
 * Logs a failed ad fetch and calls onFailure once per pending request, counter.element times. A
 * count of zero or less triggers no callback.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import kotlin.jvm.internal.Ref

internal class AdsErrorHandler(private val counter: Ref.IntRef, private val callback: AdLoadCallback) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error_f9vQtv4(BillboardLogTags.logTag, "Error trying to fetch new ads", throwable)
        repeat(counter.element) {
            callback.onFailure("Error trying to fetch new ads: ${throwable.message}")
        }
    }
}
