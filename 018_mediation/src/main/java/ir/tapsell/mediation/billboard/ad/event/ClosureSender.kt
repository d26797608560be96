/*
 * Invoked as a function, passes its one closure event to EventStore.storeEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClosureSender(
    private val eventStore: EventStore,
    private val closure: Event.Closure
) : () -> Unit {

    override fun invoke() {
        eventStore.storeEvent(closure)
    }
}
