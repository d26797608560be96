/*
 * Forwards impression, click and failure callbacks of one native ad to Flutter. Each callback is
 * wrapped in an action object that keeps the ad id and is handed to cpuExecutor.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.di.MediatorComponent

class NativeAdStateListener(
  val component: MediatorComponent,
  val adId: String
) : AdStateListener.Native {
  override fun onAdImpression() {
    cpuExecutor(NativeAdImpressionAction(component, adId))
  }

  override fun onAdClicked() {
    cpuExecutor(NativeAdClickedAction(component, adId))
  }

  override fun onAdFailed(message: String) {
    cpuExecutor(NativeAdFailedAction(component, adId, message))
  }
}
