/*
 * Callback that hands each playback exception to its video element's error handling.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException

internal class PlaybackErrorAction(private val element: VideoElement) : (PlaybackException) -> Unit {
    override fun invoke(exception: PlaybackException) {
        element.handleError(exception)
    }
}
