/*
 * Position-trigger callback that completes the player's resumeLifecycle, its half-playback
 * marker, at the midpoint.
 */
package ir.tapsell.mediation.billboard.internal

internal class OnHalfPosition(
        private val billboardPlayer: BillboardPlayer
) : () -> Unit {
    override fun invoke() {
        billboardPlayer.resumeLifecycle.complete()
    }
}
