/*
 * Adds one event to the shared event store and then signals the event relay; an event already in
 * the list, by equality, is only logged as a duplicate.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog

internal class EventStoreAction(
    private val services: BillboardServices,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        val eventStore = services.eventStore
        if (eventStore.eventList.contains(event)) {
            Tlog.warn(
                BillboardLogTags.billboardTag,
                BillboardLogTags.eventTag,
                "Duplicate ad event was provided",
                "event" to eventStore.eventAdapter.value.toJson(event),
            )
        } else {
            // When the list already holds maxStoredEventsCount events (1500 by default), the whole
            // list is cleared first, so with 1500 pending the new event ends up as the only one
            // stored.
            if (eventStore.eventList.size >= eventStore.billboardConfig.getInteger(
                    "maxStoredEventsCount",
                    1500
                )
            ) {
                Tlog.warn(
                    BillboardLogTags.billboardTag,
                    BillboardLogTags.eventTag,
                    "Too many events are already pending. The storage will be wiped out.",
                )
                eventStore.eventList.clear()
            }

            Tlog.info
                .message("New event was provided")
                .withTags(BillboardLogTags.billboardTag, BillboardLogTags.eventTag)
                .withData("event", eventStore.eventAdapter.value.toJson(event))
                .useLogCatLevel(LogLevel.TRACE)
                .log()
            // The relay is notified only after the event is stored, and never for a duplicate.
            eventStore.eventList.add(event)
            services.eventRelay.accept(Unit)
        }
    }
}
