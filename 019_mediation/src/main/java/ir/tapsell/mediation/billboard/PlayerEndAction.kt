package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Completes the [Player]'s full lifecycle signal.
 */
internal class PlayerEndAction(private val player: Player) : () -> Unit {
    override fun invoke() {
        player.fullLifecycle.complete()
    }
}
