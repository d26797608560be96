/*
 * Completes the player's quarterState when the quarter-duration position trigger fires.
 */
package ir.tapsell.mediation.billboard.internal

internal class QuarterCallback(private val player: VideoPlayer) : () -> Unit {
    override fun invoke() {
        player.quarterState.complete()
    }
}
