/*
 * Sends "Controller.resume" to the controller's current player and does nothing while no player is
 * set.
 */
package ir.tapsell.mediation.billboard.internal

internal class ControllerResumeAction(private val controller: WebViewAdController) : () -> Unit {
    override fun invoke() {
        controller.player?.dispatch("Controller.resume")
    }
}
