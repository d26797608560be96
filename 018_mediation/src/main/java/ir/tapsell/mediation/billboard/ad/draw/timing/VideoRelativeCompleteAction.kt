package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.billboard.internal.TouchHandler

class VideoRelativeCompleteAction(
    val touchHandler: TouchHandler,
    val scheduler: TriggerScheduler,
    private val timeNode: TriggerTime,
    private val runnable: Runnable,
    private val tag: String
) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException unless timeNode is VideoRelative.
        val position = (timeNode as TriggerTime.VideoRelative).position
        // Only a Complete position is scheduled with its delay; any other position runs the
        // runnable immediately on the calling thread.
        when (position) {
            is Complete ->
                scheduler.schedule(
                    timeNode.id,
                    touchHandler,
                    tag,
                    position.delay,
                    runnable
                )
            else -> runnable.run()
        }
    }
}
