/*
 * Routes a video-relative playback position to the action that hooks the callback into the
 * element's player at that point. Each branch hands its action to uiExecutor instead of invoking
 * it directly, so the hook is only registered when that executor runs it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.PendingPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.WaitPosition
import ir.tapsell.mediation.core.internal.uiExecutor

internal class PositionDispatchAction(
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val element: VideoElement,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Complete and Start are matched by type because Start carries its own time; WaitPosition,
        // PendingPosition and ThreeQuarterPosition are matched by equality with the imported
        // values.
        when (position) {
            is TriggerTime.VideoRelative.PlaybackPosition.Complete -> {
                uiExecutor {
                    RegisterCompletionAction(element, callback).invoke()
                }
            }

            WaitPosition -> {
                uiExecutor {
                    RegisterWaitCallbackAction(element, callback).invoke()
                }
            }

            PendingPosition -> {

                uiExecutor {
                    RegisterPendingCallbackAction(element, callback).invoke()
                }
            }

            is TriggerTime.VideoRelative.PlaybackPosition.Start -> {

                // The position itself is passed on here, which is what makes the Start cast inside
                // StartPositionAction hold.
                uiExecutor {
                    StartPositionAction(position, element, callback).invoke()
                }
            }

            ThreeQuarterPosition -> {

                // The three-quarter point reuses WaitCallbackAction, which waits on the player's
                // threeQuarterState.
                uiExecutor {
                    WaitCallbackAction(element, callback).invoke()
                }
            }
        }
    }

}
