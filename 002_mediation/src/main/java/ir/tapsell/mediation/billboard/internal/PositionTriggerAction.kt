/*
 * Attaches a trigger callback to a video element's player, choosing by when it should fire: at
 * completion, at half playback, on click, at a start-relative time, or on skip. Each registration
 * is posted to the UI executor. If the element has no player when that task runs, the registration
 * is silently dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.ClickTrigger
import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.SkipTrigger
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerCallback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.core.internal.uiExecutor

internal class PositionTriggerAction(
    private val callback: TriggerCallback,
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
                        it.listeners.endTriggers.add(callback)
                    }
                }
            }

            position == HalfPlaybackPosition -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.halfTriggers.wait(callback)
                    }
                }
            }

            // Click triggers wait on the player's start lifecycle, and skip triggers below wait on
            // its stop lifecycle.
            position == ClickTrigger -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.startLifecycle.wait(callback)
                    }
                }
            }

            // Start positions go to the player's position trigger registry with the offset carried
            // in position.time, not to a waiting list on the wrapper.
            position is PlaybackPosition.Start -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        BillboardPlayer.registerPositionTrigger(
                            it.player,
                            PositionTrigger(position.time, callback)
                        )
                    }
                }
            }

            position == SkipTrigger -> {
                uiExecutor {
                    element.getPlayer()?.let {
                        it.stopLifecycle.wait(callback)
                    }
                }
            }
        }
    }
}
