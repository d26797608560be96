/*
 * Pairs a player and its listeners with a freshly generated id and its own ProgressScheduler.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import ir.tapsell.mediation.billboard.utils.media.ProgressScheduler
import ir.tapsell.mediation.core.utils.common.IdGenerator

internal class PlaybackSession(
    val player: Player,
    val listeners: VideoListeners
) {
    val sessionId = IdGenerator.generateId()
    val scheduler = ProgressScheduler()
}
