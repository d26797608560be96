/*
 * Asks a web view ad's page to resume; does nothing while the ad has no page.
 */
package ir.tapsell.mediation.billboard.internal

internal class ResumeWebTask(private val ad: WebViewBillboardAd) : () -> Unit {
    override fun invoke() {
        ad.webPresenter?.callJs("Controller.resume")
    }
}
