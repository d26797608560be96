/*
 * Base for app-open adapters: the generic requestNewAd accepts only AdapterRequest.AppOpen and
 * hands it to the typed overload, while other request kinds go to throwInvalidAdapterError.
 * Subclasses implement the typed request and showAd.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdNetworkRequest
import ir.tapsell.mediation.internal.invalidAdapterError

/**
 * An [Adapter] specifically responsible to handle [AdapterRequest.AppOpen] ads requests. Basically it handles
 * requesting App-Open ads from Ad-networks.
 */
abstract class AppOpenAdapter: Adapter {
  /**
   * Fixed to APP_OPEN, so AdapterRegistry.withType accepts this adapter only under that type.
   */
  final override val type: AdType
    get() = AdType.APP_OPEN

  final override fun requestNewAd(request: AdNetworkRequest, activity: Activity?,
      listener: AdNetworkRequestListener) {
    if (request is AdapterRequest.AppOpen)
      // After the is check, the smart cast picks the abstract AppOpen overload, so this call
      // dispatches onward and does not recurse.
      requestNewAd(request, activity, listener)
    else
      throwInvalidAdapterError()
  }

  /**
   * Request a new [AdapterRequest.AppOpen] ad from the ad-network, passing its request, the host activity,
   * and a listener to notify the SDK when request succeed or fails.
   */
  abstract fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?,
      listener: AdNetworkRequestListener)

  /**
   * Show an ad with the given id on the given host [activity]. Options with type also
   * available to play with ad configs if ad-network provides API for this!
   */
  abstract fun showAd(
      id: String,
      options: AdOptions.AppOpen?,
      activity: Activity,
      listener: AdapterAdStateListener.AppOpen
  )

  /**
   * Delegates to invalidAdapterError with this adapter.
   */
  override fun throwInvalidAdapterError() {
    invalidAdapterError(this)
  }
}
