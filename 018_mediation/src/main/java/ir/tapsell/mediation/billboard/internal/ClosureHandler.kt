/*
 * On closure, looks the ad up in the registry and queues a Closure event that lists each page's
 * completed flag in page order. An adId missing from the registry sends nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.ClosureSender
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureHandler(
    private val manager: EventManager
) : (String) -> Unit {
    override fun invoke(adId: String) {
        manager.adRegistry.ads[adId]?.let {
            cpuExecutor(
                ClosureSender(
                    manager, Event.Closure(
                        adId = adId, completedPages = it.adData.pages.map { page ->
                            page.completed
                        }
                    )
                )
            )
        }
    }
}
