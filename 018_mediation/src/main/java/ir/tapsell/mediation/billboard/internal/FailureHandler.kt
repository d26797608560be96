/*
 * Turns a failed-ad report into a Failure event with its ad id and message, and hands a
 * FailureSender for that event to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.billboard.ad.event.FailureSender
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureHandler(private val manager: EventManager) : (FailedAdInfo) -> Unit {
    override fun invoke(failedAdInfo: FailedAdInfo) {
        cpuExecutor(
            FailureSender(
                manager, Event.Failure(
                    adId = failedAdInfo.adId,
                    message = failedAdInfo.message
                )
            )
        )
    }
}
