/*
 * Holds one playback session: the player as the common Player interface, its listeners, a
 * generated id and a private progress scheduler.
 */
package ir.tapsell.mediation.billboard.utils.media

import androidx.media3.exoplayer.ExoPlayer
import ir.tapsell.mediation.core.utils.common.IdGenerator

internal class PlayerSession(
    player: ExoPlayer,
    val listeners: Player.Listeners
) {
    val player: androidx.media3.common.Player = player
    val sessionId = IdGenerator.generateId()
    val scheduler = ProgressScheduler()
}
