/*
 * Queues the callback on the player's threeQuarterState wait; does nothing when the player or that
 * state is null.
 */
package ir.tapsell.mediation.billboard.internal

internal class WaitCallbackAction(
    private val element: VideoElement,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        element.player?.threeQuarterState?.wait(callback)
    }
}
