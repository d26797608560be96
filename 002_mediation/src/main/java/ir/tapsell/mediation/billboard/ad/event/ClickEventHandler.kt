/*
 * Turns an AdClickInfo into an Event.Click that carries the same adId and payload. It then hands
 * an EventStoreAction built from it and the shared services to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.AdClickInfo
import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.EventStoreAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickEventHandler(private val services: BillboardServices) : (AdClickInfo) -> Unit {
    override fun invoke(info: AdClickInfo) {
        val event = Event.Click(
            adId = info.adId,
            payload = info.payload
        )
        cpuExecutor(EventStoreAction(services, event))
    }
}
