/*
 * Hands the callback to the player's halfLifecycle wait, and does nothing when there is no player.
 */
package ir.tapsell.mediation.billboard

internal class WaitForPreparedTask(private val videoAd: VideoBillboardAd, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.getPlayer()?.halfLifecycle?.wait(callback)
    }
}
