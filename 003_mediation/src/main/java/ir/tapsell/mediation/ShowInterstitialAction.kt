/*
 * Shows an interstitial ad by id on the current activity and routes its events through a
 * FlutterAdEventListener for that id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.flutter.FlutterHelper

class ShowInterstitialAction(
  val adId: String
) : () -> Unit {
  override fun invoke() {
    val adType = AdType.INTERSTITIAL

    val message = "Unable to show $adType ad."
    // If either lookup returns null, the show is dropped.
    val component = FlutterHelper.getMediatorComponent(message) ?: return
    val activity = FlutterHelper.getActivity(message) ?: return

    val aid = adId
    val showCourier = component.showCourier()
    val adStateDispatcher = FlutterAdEventListener(component, aid)

    showCourier.showAd(aid, activity, adStateDispatcher)
  }
}
