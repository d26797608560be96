/*
 * Queues an Impression event for the given adId by passing an EventSender to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.billboard.ad.event.EventSender
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionHandler(
    private val manager: EventManager
) : (String) -> Unit {
    override fun invoke(adId: String) {
        cpuExecutor(EventSender(manager, Event.Impression(adId = adId)))
    }
}
