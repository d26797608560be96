/*
 * Position-trigger callback that completes stopLifecycle, not a three-quarter lifecycle, at the
 * three-quarter mark.
 */
package ir.tapsell.mediation.billboard.internal

internal class OnThreeQuarterPosition(
        private val billboardPlayer: BillboardPlayer
) : () -> Unit {
    override fun invoke() {
        billboardPlayer.stopLifecycle.complete()
    }
}
