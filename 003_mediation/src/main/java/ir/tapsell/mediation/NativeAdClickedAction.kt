/*
 * Runs as a callback that sends an onAdClicked event carrying the ad id to Flutter.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

class NativeAdClickedAction(
  val component: MediatorComponent,
  val adId: String
) : () -> Unit {
  override fun invoke() {
    component.flutterCommunicator().emitEvent("onAdClicked", mapOf("adId" to adId))
  }
}
