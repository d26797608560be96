/*
 * Attaches a trigger callback to a video element's player, choosing by when it should fire: at
 * completion, at half playback, at its beginning, at a start-relative time, or at its ending.
 * Each registration is posted to the UI executor. If the element has no player when that task
 * runs, the registration is silently dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteAction
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.core.internal.uiExecutor

internal class PositionTriggerAction(
    private val callback: VideoRelativeCompleteAction,
    private val position: PlaybackPosition,
    private val element: VideoElement
) : () -> Unit {
    override fun invoke() {
        val position = position
        // Branches are checked in order and at most one runs. A position that matches none of them
        // registers nothing.
        when {
            position is PlaybackPosition.Complete -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.listeners.completion.add(callback)
                    }
                }
            }

            position == PlaybackPosition.Middle -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.resumeLifecycle.wait(callback)
                    }
                }
            }

            // Beginning triggers wait on the player's start lifecycle, and ending triggers below
            // wait on its stop lifecycle.
            position == PlaybackPosition.Beginning -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.startLifecycle.wait(callback)
                    }
                }
            }

            // Start positions go to the player's position trigger registry with the offset carried
            // in position.delay, not to a waiting list on the wrapper.
            position is PlaybackPosition.Start -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        BillboardPlayer.addPositionTrigger(
                            it.player,
                            PositionTrigger(position.delay, callback)
                        )
                    }
                }
            }

            position == PlaybackPosition.Ending -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.stopLifecycle.wait(callback)
                    }
                }
            }
        }
    }
}
