/*
 * Success callback for an event send: it logs a debug summary first and then runs onSent.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendEventsLogger(
    private val events: List<Event>,
    private val onSent: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Count maps each event class's simple name to its number of events; for example, two of
        // class A and one of class B give {A=2, B=1}.
        Tlog.debug(
            moduleTag,
            eventTag,
            "Events were successfully sent.",
            "Count" to events.groupBy { it::class.simpleName }.mapValues { (_, value) -> value.size },
        )
        onSent()
    }
}
