/*
 * Bundles the player, typed as a plain Player, with the listeners, a generated id and its own
 * ProgressTracker for progress scheduling.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ir.tapsell.mediation.core.utils.common.IdGenerator

internal class PlayerSession(
    player: ExoPlayer,
    val listeners: VideoListeners,
) {
    val player: Player = player
    val id = IdGenerator.generateId()
    val scheduler: ProgressTracker = ProgressTracker()
}
