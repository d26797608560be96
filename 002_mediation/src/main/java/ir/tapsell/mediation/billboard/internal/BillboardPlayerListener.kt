/*
 * Translates media3 player events into the billboard player's state and its callback lists. Size,
 * first-frame and error events simply fan out to the matching lists. Playback-state and
 * play-when-ready changes update billboardPlayer.state, notify the stateChange listeners and then
 * call BillboardPlayer.updateProgress. On the first READY it adds three position triggers at fixed fractions of the
 * duration, and on ENDED it runs the completion callbacks before releasing the player.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player.Listener
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.millis

internal class BillboardPlayerListener(
        private val billboardPlayer: BillboardPlayer
) : Listener {

    private var positionTriggersAdded = false
    // The playing or paused state last set, which a READY after buffering brings back
    private var knownReadyState: PlayerState2? = null

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        for (function in billboardPlayer.listeners.sizeChange) {
            function.invoke(videoSize)
        }
    }

    override fun onRenderedFirstFrame() {
        for (function in billboardPlayer.listeners.firstFrameRender) {
            function.invoke()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Maps the raw int to a PlayerState by its ref; an int that matches no value falls through
        // to the throw at the end.
        PlayerState2.values().find {
            it.ref == playbackState
        }?.let { playerState ->
            if (playerState == PlayerState2.READY && !positionTriggersAdded) {
                positionTriggersAdded = true
                // Triggers land at duration/4, duration/2 and duration*3/4 using integer math, so
                // a 10,000 ms clip gets 2,500, 5,000 and 7,500 ms. Multiplying before dividing
                // matters, because 3/4 alone would truncate to zero.
                val duration = billboardPlayer.player.duration
                BillboardPlayer.addPositionTrigger(billboardPlayer.player, PositionTrigger(
                        position = millis(duration / 4),
                        callback = OnQuarterPosition(billboardPlayer)
                ))
                BillboardPlayer.addPositionTrigger(billboardPlayer.player, PositionTrigger(
                        position = millis(duration / 2),
                        callback = OnHalfPosition(billboardPlayer)
                ))
                BillboardPlayer.addPositionTrigger(billboardPlayer.player, PositionTrigger(
                        position = millis(duration * 3 / 4),
                        callback = OnThreeQuarterPosition(billboardPlayer)
                ))
            }
            // A plain READY state does not override a known playing/paused state
            if (playerState != PlayerState2.READY ||
                    (billboardPlayer.state != PlayerState2.READY_PAUSED &&
                            billboardPlayer.state != PlayerState2.READY_PLAYING)) {
                billboardPlayer.state = if (playerState == PlayerState2.READY) knownReadyState ?: playerState else playerState
                billboardPlayer.listeners.run {
                    for (function in stateChange) {
                        function.invoke(billboardPlayer.state)
                    }
                    // stateChange listeners see ENDED before the completion listeners run, and the
                    // player is released only after both loops finish.
                    if (billboardPlayer.state == PlayerState2.ENDED) {
                        for (function in completion) {
                            function.invoke()
                        }
                        billboardPlayer.player.release()
                    }
                }
            }
            // Runs for every recognised state, even when the guard above left the state unchanged,
            // for example a READY report arriving while the state is READY_PLAYING.
            BillboardPlayer.updateProgress(billboardPlayer)
        } ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The reason argument is ignored: the flag alone picks READY_PLAYING or READY_PAUSED, with
        // no check of the current playback state.
        billboardPlayer.state = if (playWhenReady) PlayerState2.READY_PLAYING else PlayerState2.READY_PAUSED
        knownReadyState = billboardPlayer.state
        for (function in billboardPlayer.listeners.stateChange) {
            function.invoke(billboardPlayer.state)
        }
        BillboardPlayer.updateProgress(billboardPlayer)
    }

    override fun onPlayerError(error: PlaybackException) {
        for (function in billboardPlayer.listeners.exception) {
            // Each listener gets its own wrapper around the media3 error, and the player state is
            // left unchanged.
            function.invoke(Player.PlaybackException(error))
        }
    }

}
