/*
 * Base for native adapters: only AdapterRequest.Native is passed to the typed request overload,
 * and other kinds go to throwInvalidAdapterError. When showing an ad, subclasses bind it by id
 * into a NativeAdView, and they also destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdNetworkRequest
import ir.tapsell.mediation.internal.invalidAdapterError

abstract class NativeAdapter: Adapter {
  /**
   * Final, so the registry can only store this adapter under NATIVE.
   */
  final override val type: AdType
    get() = AdType.NATIVE

  final override fun requestNewAd(request: AdNetworkRequest, activity: Activity?,
      listener: AdNetworkRequestListener) {
    if (request is AdapterRequest.Native)
      // The smart cast routes to the abstract Native overload, not back into this method.
      requestNewAd(request, activity, listener)
    else
      throwInvalidAdapterError()
  }

  /**
   * Request a new [AdapterRequest.Native] ad from the ad-network, passing its request, the host activity,
   * and a listener to notify the SDK when request succeed or fails.
   */
  abstract fun requestNewAd(request: AdapterRequest.Native, activity: Activity?,
      listener: AdNetworkRequestListener)

  /**
   * Show an ad with the given id on the given host [activity]. Options with type also
   * available to play with ad configs if ad-network provides API for this!
   */
  abstract fun showAd(
      id: String,
      view: NativeAdView,
      options: AdOptions.Native?,
      activity: Activity,
      listener: AdapterAdStateListener.Native
  )
  /**
   * Destroys the native ad with the given id.
   */
  abstract fun destroyAd(id: String)

  /**
   * Passes this adapter to invalidAdapterError; unlike requestNewAd and type, this can be
   * overridden.
   */
  override fun throwInvalidAdapterError() {
    invalidAdapterError(this)
  }
}
