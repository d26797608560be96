/*
 * Completes the player's halfState when the halfway position trigger fires.
 */
package ir.tapsell.mediation.billboard.internal

internal class HalfCallback(private val player: VideoPlayer) : () -> Unit {
    override fun invoke() {
        player.halfState.complete()
    }
}
