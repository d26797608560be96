/*
 * Runs as a callback that reports a failed show, with the ad id and message, to Flutter.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

class NativeAdFailedAction(
  val component: MediatorComponent,
  val adId: String,
  val message: String
) : () -> Unit {
  override fun invoke() {
    val flutterCommunicator = component.flutterCommunicator()
    flutterCommunicator.sendFailedShow(adId, message)
  }
}
