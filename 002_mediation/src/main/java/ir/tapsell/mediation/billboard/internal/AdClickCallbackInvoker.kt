/*
 * Passes the click info to each click callback registered under its adId; the callbacks stay
 * registered.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdClickCallbackInvoker(private val adStateNotifier: AdStateNotifier) : (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        adStateNotifier.clickCallbacks[clickedAdInfo.adId]?.forEach { it(clickedAdInfo) }
    }

}
