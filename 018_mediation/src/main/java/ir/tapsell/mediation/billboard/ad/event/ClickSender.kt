/*
 * Invoked as a function, passes its one click event to EventStore.storeEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClickSender(
    private val eventStore: EventStore,
    private val click: Event.Click
) : () -> Unit {

    override fun invoke() {
        eventStore.storeEvent(click)
    }
}
