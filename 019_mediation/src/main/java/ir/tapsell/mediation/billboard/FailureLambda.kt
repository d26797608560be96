/*
 * Turns a failed-ad report into a Failure event that carries the ad id and the message, and passes
 * a FailureEventAction wrapping it to cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.ad.event.FailureEventAction

class FailureLambda(
    val eventTracker: EventTracker
) : (FailedAdInfo) -> Unit {
    override fun invoke(failedAdInfo: FailedAdInfo) {
        val event = Event.Failure(
            failedAdInfo.adId, message = failedAdInfo.message
        )
        cpuExecutor(FailureEventAction(eventTracker, event))
    }
}
