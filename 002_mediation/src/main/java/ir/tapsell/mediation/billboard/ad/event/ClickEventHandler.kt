/*
 * Turns a ClickedAdInfo into an Event.Click that carries the same adId and element tag. It then hands
 * an EventStoreAction built from it and the shared services to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.ClickedAdInfo
import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.EventStoreAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickEventHandler(private val services: BillboardServices) : (ClickedAdInfo) -> Unit {
    override fun invoke(info: ClickedAdInfo) {
        val event = Event.Click(
            adId = info.adId,
            elementTag = info.elementTag
        )
        cpuExecutor(EventStoreAction(services, event))
    }
}
