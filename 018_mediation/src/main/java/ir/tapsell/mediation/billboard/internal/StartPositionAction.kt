/*
 * Adds a position trigger at the Start position's time to the element's inner player, firing the
 * callback there; nothing happens if the element has no player yet.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

internal class StartPositionAction(
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val element: VideoElement,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        element.player?.run {
            // Inside run, player resolves to the receiver's inner player. The cast throws if
            // position is not a Start.
            player.addPositionTrigger(
                PositionTrigger(
                    (position as TriggerTime.VideoRelative.PlaybackPosition.Start).time,
                    callback
                )
            )
        }
    }
}
