/*
 * Removes the given events from the manager's pending list, matched by equals, and only then marks
 * step index as succeeded in the state holder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class RemoveEventsAction(
    private val manager: EventManager,
    private val removedItems: List<Event>,
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        manager.events.removeAll(removedItems)
        stateHolder.onSuccess(index)
    }
}
