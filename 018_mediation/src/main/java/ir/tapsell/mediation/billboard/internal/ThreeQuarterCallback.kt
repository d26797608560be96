/*
 * Completes the player's threeQuarterState when the three-quarter position trigger fires.
 */
package ir.tapsell.mediation.billboard.internal

internal class ThreeQuarterCallback(private val player: VideoPlayer) : () -> Unit {
    override fun invoke() {
        player.threeQuarterState.complete()
    }
}
