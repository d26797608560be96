package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Completes the [Player]'s three-quarter lifecycle signal.
 */
internal class PlayerEndTertiaryAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.threeQuarterLifecycle.complete()
    }
}
