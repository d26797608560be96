/*
 * When invoked, adds the stored action to the player's completion actions, and does nothing if the
 * element has no player.
 */
package ir.tapsell.mediation.billboard.internal

internal class RegisterCompletionAction(
    private val element: VideoElement,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        element.player?.apply {
            listeners.completionActions.add(action)
        }
    }
}
