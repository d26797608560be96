/*
 * Sends "Controller.pause" to the controller's current player and does nothing while no player is
 * set.
 */
package ir.tapsell.mediation.billboard.internal

internal class ControllerPauseAction(private val controller: WebViewAdController) : () -> Unit {
    override fun invoke() {
        controller.player?.dispatch("Controller.pause")
    }
}
