/*
 * Logs the count of sent events for each event class, keyed by simple class name, and then runs
 * the follow-up callback.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.event.Event

class SuccessLogger(
    val events: List<Event>,
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(
            tag, eventTag,
            "Events were successfully sent.",
            "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size }
        )
        callback()
    }
}
