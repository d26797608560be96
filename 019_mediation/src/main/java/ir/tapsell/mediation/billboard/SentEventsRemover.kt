/*
 * On success, drops the sent events from the manager's pending list, then marks step index
 * successful in the shared state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager

class SentEventsRemover(
    val eventManager: EventManager,
    val sentEvents: List<Event>,
    val stateHolder: MultiStepActionStateHolder,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        eventManager.pendingEvents.removeAll(sentEvents)
        stateHolder.onSuccess(index)
    }
}
