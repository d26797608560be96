/*
 * Turns a click into a Click event carrying the ad id, with the element tag as button id, and
 * hands a ClickSender for that event to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.ClickSender
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickHandler(
    private val manager: EventManager
) : (ClickInfo) -> Unit {
    override fun invoke(info: ClickInfo) {
        cpuExecutor(
            ClickSender(
                manager,
                Event.Click(
                    adId = info.adId,
                    buttonId = info.elementTag
                )
            )
        )
    }
}
