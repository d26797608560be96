/*
 * Invoked as a function, passes its one failure event to EventStore.storeEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class FailureSender(
    private val eventStore: EventStore,
    private val failure: Event.Failure
) : () -> Unit {

    override fun invoke() {
        eventStore.storeEvent(failure)
    }
}
