/*
 * Called with an ad id, it looks up that ad's onboard presenter and reports an Event.Closure
 * through EventStoreAction on cpuExecutor. If find returns null for an unknown id,
 * nothing is reported.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.EventStoreAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureEventHandler(private val services: BillboardServices) : (String) -> Unit {
    override fun invoke(adId: String) {
        // find the onboard ad presenter
        services.onboardAdsHolder.find(adId)?.let { presenter ->
            // report the closure event with the state of each page
            val pageStates = presenter.ad.pages.map { it.isCompleted() }
            val closure = Event.Closure(
                adId = adId,
                completionState = pageStates
            )
            cpuExecutor(EventStoreAction(services, closure))
        }
    }
}
