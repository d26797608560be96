/*
 * Asks the view's web controller to run Controller.start; nothing happens while controller is
 * null.
 */
package ir.tapsell.mediation.billboard

internal class ControllerStartAction(private val view: BillboardAdView) : () -> Unit {
    override fun invoke() {
        view.controller?.callJs("Controller.start")
    }

}
