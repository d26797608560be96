package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.billboard.internal.ElementIdentity
import ir.tapsell.mediation.core.internal.uiExecutor

internal class VideoRelativeCompleteAction(
    val touchHandler: ElementIdentity,
    val scheduler: TriggerScheduler,
    private val timeNode: TriggerTime,
    private val runnable: Runnable,
    private val tag: String
) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException unless timeNode is VideoRelative.
        val position = (timeNode as TriggerTime.VideoRelative).position
        // Only a Complete position is scheduled with its delay; any other position runs the
        // runnable at once on the UI thread, where timed triggers run too (the player's
        // lifecycle markers call back on the cpu thread).
        when (position) {
            is Complete ->
                scheduler.scheduleTimer(
                    timeNode.id,
                    touchHandler,
                    tag,
                    position.delay,
                    runnable
                )
            else -> uiExecutor { runnable.run() }
        }
    }
}
