/*
 * Builds a closure event for a billboard ad, recording for each of its pages whether it was
 * completed, and hands it to an event send task on the CPU executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.billboard.ad.event.EventSendTask

class AdEventsSender(val eventManager: EventManager) : (String) -> Unit
{
    override fun invoke(adId: String)
    {
        val billboardAd = eventManager.adViewRegistry.getBillboradAd(adId)
        // Ad ids unknown to the registry are ignored, so nothing is sent.
        if (billboardAd != null)
        {
            val closure = Event.Closure(adId = adId, watchedPages = billboardAd.adPageData.pages.map { it.completed })
            cpuExecutor(EventSendTask(eventManager, closure))
        }
    }

}
