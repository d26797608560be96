/*
 * Hands the callback to the player's readyLifecycle wait, and does nothing without a player.
 */
package ir.tapsell.mediation.billboard

internal class WaitForReadyTask(val videoAd: VideoBillboardAd, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.getPlayer()?.readyLifecycle?.wait(callback)
    }
}
