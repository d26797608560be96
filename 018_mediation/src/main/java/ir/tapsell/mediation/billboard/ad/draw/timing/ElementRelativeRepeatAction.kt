/*
 * Used as a no-argument function, it schedules the runnable through scheduleExact, keyed by the
 * node's id, touch handler and tag, after its ElementRelative delay; a node of another subtype
 * fails the cast.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.TouchHandler

internal class ElementRelativeRepeatAction(
    val touchHandler: TouchHandler,
    val scheduler: TriggerScheduler,
    private val timeNode: TriggerTime,
    private val runnable: Runnable,
    private val tag: String
) : () -> Unit {

    override fun invoke() {
        scheduler.scheduleExact(
            timeNode.id,
            touchHandler,
            tag,
            (timeNode as TriggerTime.ElementRelative).delay,
            runnable
        )
    }
}
