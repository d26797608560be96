/*
 * Position-trigger callback that completes the player's startLifecycle at the quarter mark.
 */
package ir.tapsell.mediation.billboard.internal

internal class OnQuarterPosition(
        private val billboardPlayer: BillboardPlayer
) : () -> Unit {
    override fun invoke() {
        billboardPlayer.startLifecycle.complete()
    }
}
