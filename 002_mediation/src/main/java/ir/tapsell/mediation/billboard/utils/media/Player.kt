/*
 * The billboard's own types around the media3 player that its listeners share.
 */
package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.mediation.core.internal.TapsellException

object Player {
    /**
     * Wraps an error the media3 player reported during playback; the cause may be null.
     */
    class PlaybackException(exception: androidx.media3.common.PlaybackException?) :
        TapsellException("Exception was received in video playback", exception)
}
