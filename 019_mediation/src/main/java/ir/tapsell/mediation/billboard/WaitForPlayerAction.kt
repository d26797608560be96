/*
 * Hands the callback to the player's threeQuarterLifecycle wait. If the element has no player, the
 * callback is dropped.
 */
package ir.tapsell.mediation.billboard

class WaitForPlayerAction constructor(
    private val videoBillboardAd: VideoBillboardAd,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val player = videoBillboardAd.player ?: return
        player.threeQuarterLifecycle.wait(callback)
    }

}
