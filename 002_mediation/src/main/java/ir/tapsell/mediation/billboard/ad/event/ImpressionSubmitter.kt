/*
 * Records one impression per call: it builds an Event.Impression from the ad id alone, with time
 * and id left at their defaults, and hands a store action for it to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.EventStoreAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionSubmitter(
    private val billboardServices: BillboardServices,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val event = Event.Impression(adId = adId)
        cpuExecutor(EventStoreAction(billboardServices, event))
    }
}
