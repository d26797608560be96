/*
 * Bound to one element at construction, it forwards each playback exception from the player to
 * that element's handlePlaybackError.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player

internal class PlaybackErrorHandler(
    private val element: VideoElement
) : (Player.PlaybackException) -> Unit {

    override fun invoke(it: Player.PlaybackException) {
        element.handlePlaybackError(
            exception = it
        )
    }
}
