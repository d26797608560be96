/*
 * Base for interstitial adapters: only AdapterRequest.Interstitial is forwarded to the typed
 * request overload, and any other kind goes to throwInvalidAdapterError. Subclasses also show ads
 * by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdNetworkRequest
import ir.tapsell.mediation.internal.invalidAdapterError

abstract class InterstitialAdapter: Adapter {
  final override val type: AdType
    get() = AdType.INTERSTITIAL

  final override fun requestNewAd(request: AdNetworkRequest, activity: Activity?,
      listener: AdNetworkRequestListener) {
    if (request is AdapterRequest.Interstitial)
      // The smart cast selects the abstract Interstitial overload below, not a recursive call.
      requestNewAd(request, activity, listener)
    else
      throwInvalidAdapterError()
  }

  /**
   * Called only from the final requestNewAd after its type check; implementations report success
   * or failure through listener.
   */
  abstract fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?,
      listener: AdNetworkRequestListener)


  /**
   * Show an ad with the given id on the given host [activity]. Options with type also
   * available to play with ad configs if ad-network provides API for this!
   */
  abstract fun showAd(
      id: String,
      options: AdOptions.Interstitial?,
      activity: Activity,
      listener: AdapterAdStateListener.Interstitial
  )

  override fun throwInvalidAdapterError() {
    invalidAdapterError(this)
  }
}
