/*
 * Turns a playback position into a task that is tied to a video billboard element and carries the
 * callback, then hands that task to uiExecutor. The kind of position picks the task, and the task
 * decides when the callback runs. Positions outside the five listed kinds schedule nothing.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition

class PlaybackPositionDispatcher(
    private val position: PlaybackPosition,
    private val element: VideoBillboardAd,
    private val callback: () -> Unit
) :
    Function0<Unit> {
    override fun invoke() {
        // Complete and Start are matched with is because they are types. Start is passed on
        // because it carries its own data. The other three are single objects, matched by
        // equality.
        when (position) {
            is PlaybackPosition.Complete -> uiExecutor(
                RegisterActionTask(
                    element,
                    callback
                )
            )
            PlaybackPosition.Prepared -> uiExecutor(
                WaitForPreparedTask(
                    element,
                    callback
                )
            )
            PlaybackPosition.StopPosition -> uiExecutor(
                WaitForReadyTask(
                    element,
                    callback
                )
            )
            is PlaybackPosition.Start -> uiExecutor(
                SeekToPositionTask(
                    position,
                    element,
                    callback
                )
            )
            // SkipPosition waits on the player's three-quarter lifecycle. Any other position falls
            // to the empty else branch, and the callback is never scheduled.
            PlaybackPosition.SkipPosition -> uiExecutor(
                WaitForPlayerAction(
                    element,
                    callback
                )
            )
            else -> {}
        }
    }
}
