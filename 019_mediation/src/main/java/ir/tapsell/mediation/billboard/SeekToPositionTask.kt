/*
 * Schedules the callback to fire when the video player reaches the given playback position, and
 * schedules nothing when the ad has no player yet.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.utils.media.Player

internal class SeekToPositionTask(private val position: TriggerTime.VideoRelative.PlaybackPosition, val videoAd: VideoBillboardAd, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        val player = videoAd.getPlayer() ?: return
        // The position must be the Start variant, since its time is read after a cast.
        Player.scheduleTrigger(player.exoPlayer, Player.PositionTrigger(
            (position as TriggerTime.VideoRelative.PlaybackPosition.Start).time,
            callback
        ))
    }
}
