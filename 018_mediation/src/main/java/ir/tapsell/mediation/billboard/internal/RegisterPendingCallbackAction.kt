/*
 * When invoked, hands the callback to the player's pendingState.wait, and does nothing if the
 * element has no player.
 */
package ir.tapsell.mediation.billboard.internal

internal class RegisterPendingCallbackAction(
    private val element: VideoElement,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        element.player?.apply {
            pendingState.wait(callback)
        }
    }
}
