/*
 * Callback that hands each playback exception to its video element as a show failure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException

internal class PlaybackErrorAction(private val element: VideoElement) : (PlaybackException) -> Unit {
    override fun invoke(exception: PlaybackException) {
        element.showFailed(exception)
    }
}
