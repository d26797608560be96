/*
 * Position-trigger callback that completes the player's halfLifecycle at the midpoint.
 */
package ir.tapsell.mediation.billboard.internal

class OnHalfPosition(
        private val billboardPlayer: BillboardPlayer
) : () -> Unit {
    override fun invoke() {
        billboardPlayer.halfLifecycle.complete()
    }
}
