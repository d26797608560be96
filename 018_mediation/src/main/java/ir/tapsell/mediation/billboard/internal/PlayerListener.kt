/*
 * Connects ExoPlayer events to a VideoPlayer. Size, first-frame and error events go out to the
 * matching listener lists. Playback-state and play-when-ready changes update
 * VideoPlayer.playbackState, notify state listeners and then refresh progress scheduling. On
 * READY, position triggers are added at a quarter, a half and three quarters of the duration, and
 * their callbacks complete the player's milestone lifecycle states.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.internal.VideoPlayer.Companion.addTrigger
import ir.tapsell.mediation.billboard.internal.VideoPlayer.Companion.isReady
import ir.tapsell.mediation.billboard.internal.VideoPlayer.Companion.updateProgress
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.millis

internal class PlayerListener(private val player: VideoPlayer) : Player.Listener {

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        for (listener in player.listeners.sizeChange) {
            listener(videoSize)
        }
    }

    override fun onRenderedFirstFrame() {
        for (listener in player.listeners.firstFrameRender) {
            listener()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Maps the raw Media3 state int to PlayerState2 by its ref; an unknown value throws
        // TapsellException instead of being ignored.
        val newState = PlayerState2.values().firstOrNull { it.ref == playbackState }
            ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")

        // Runs on every READY report, so each one adds another set of triggers; a 40000 ms
        // duration puts them at 10000, 20000 and 30000 ms.
        if (newState == PlayerState2.READY) {
            val duration = player.player.duration
            addTrigger(player.player, PositionTrigger(position = (duration / 4).millis(), callback = QuarterCallback(player)))
            addTrigger(player.player, PositionTrigger(position = (duration / 2).millis(), callback = HalfCallback(player)))
            addTrigger(
                player.player,
                PositionTrigger(
                    position = (3 * duration / 4).millis(),
                    callback = ThreeQuarterCallback(player)
                )
            )
        }

        if (newState == PlayerState2.READY && player.isReady()) {
            // Already playing or paused; keep the more specific state
        } else {
            // Reached for every state except READY while already in a ready sub-state, so IDLE,
            // ENDED and a first plain READY are stored and announced.
            player.playbackState = newState

            for (listener in player.listeners.stateChange) {
                listener(player.playbackState)
            }

            if (player.playbackState == PlayerState2.ENDED) {
                // Completion listeners run before the optional release, so they still see an
                // unreleased player.
                for (listener in player.listeners.completion) {
                    listener()
                }

                if (player.releaseOnEnded) {
                    player.player.release()
                }
            }
        }

        // Runs in every case; a stored plain READY makes updateProgress only log a warning,
        // because it handles just READY_PLAYING, READY_PAUSED and ENDED.
        player.updateProgress()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Picks the ready sub-state from playWhenReady alone, whatever the current state or the
        // reason.
        player.playbackState = if (playWhenReady) PlayerState2.READY_PLAYING else PlayerState2.READY_PAUSED

        for (listener in player.listeners.stateChange) {
            listener(player.playbackState)
        }

        player.updateProgress()
    }

    override fun onPlayerError(error: PlaybackException) {
        for (listener in player.listeners.exception) {
            // Wraps the Media3 error in the billboard Player.PlaybackException type that the
            // listeners take.
            listener(ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException(error))
        }
    }
}
