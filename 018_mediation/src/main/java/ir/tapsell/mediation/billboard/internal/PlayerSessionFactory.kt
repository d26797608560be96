/*
 * Builds a PlayerSession from a VideoPlayer's ExoPlayer and listeners; VideoPlayer uses it as its
 * lazy session initializer.
 */
package ir.tapsell.mediation.billboard.internal

internal class PlayerSessionFactory(private val player: VideoPlayer) : () -> PlayerSession {
    override fun invoke(): PlayerSession {
        return PlayerSession(player.player, player.listeners)
    }
}
