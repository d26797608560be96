package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Completes the [Player]'s half lifecycle signal.
 */
internal class PlayerEndSecondaryAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.halfLifecycle.complete()
    }
}
