/*
 * Turns a FailedAdInfo into an Event.Failure carrying its adId and message, with time and id left
 * at their defaults, and passes an EventStoreAction wrapping that event and the billboard services
 * to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.EventStoreAction
import ir.tapsell.mediation.billboard.internal.FailedAdInfo
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureSubmitter(
    private val billboardServices: BillboardServices,
) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        val event = Event.Failure(adId = info.adId, message = info.message)
        cpuExecutor(EventStoreAction(billboardServices, event))
    }
}
