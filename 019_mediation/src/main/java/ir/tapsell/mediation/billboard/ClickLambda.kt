/*
 * Turns a click report into a Click event that carries the ad id and the element tag, and passes a
 * ClickEventAction wrapping it to cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.ClickEventAction
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker

class ClickLambda(
    val eventTracker: EventTracker
) : (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        val event = Event.Click(clickedAdInfo.adId, elementTag = clickedAdInfo.elementTag)
        cpuExecutor(ClickEventAction(eventTracker, event))
    }
}
