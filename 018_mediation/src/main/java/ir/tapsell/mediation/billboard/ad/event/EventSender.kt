/*
 * Invoked as a function, passes its one impression event to EventStore.storeEvent for recording.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class EventSender(
    private val eventStore: EventStore,
    private val impression: Event.Impression
) : () -> Unit {

    override fun invoke() {
        eventStore.storeEvent(impression)
    }
}
