/*
 * Records an impression by wrapping the ad id in an Impression event and passing an
 * ImpressionEventAction built from it to cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventAction

class ImpressionLambda(
    val eventTracker: EventTracker
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val event = Event.Impression(adId)
        cpuExecutor(ImpressionEventAction(eventTracker, event))
    }
}
