/*
 * Adds the action to the player's completion listeners, and does nothing when no player exists
 * yet.
 */
package ir.tapsell.mediation.billboard

internal class RegisterActionTask(private val videoAd: VideoBillboardAd, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        videoAd.getPlayer()?.listeners?.completion?.add(action)
    }
}
