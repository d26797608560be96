/*
 * Factory that builds a new PlaybackSession from the player and its shared listener lists on every
 * call.
 */
package ir.tapsell.mediation.billboard.internal

internal class CreatePositionTracker(private val billboardPlayer: BillboardPlayer) : () -> PlaybackSession {
    override fun invoke() = PlaybackSession(billboardPlayer.player, billboardPlayer.listeners)
}
