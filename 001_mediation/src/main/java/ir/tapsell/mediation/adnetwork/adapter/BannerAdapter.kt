/*
 * Base for banner adapters, routing generic requests to the typed Banner overload and rejecting
 * any other request kind. Beyond requesting, subclasses show an ad by id in a BannerContainer and
 * destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdNetworkRequest
import ir.tapsell.mediation.internal.invalidAdapterError

abstract class BannerAdapter: Adapter {
  /**
   * Final, so every subclass registers under BANNER and no other type.
   */
  final override val type: AdType
    get() = AdType.BANNER

  final override fun requestNewAd(request: AdNetworkRequest, activity: Activity?,
      listener: AdNetworkRequestListener) {
    // The smart cast makes this call the abstract Banner overload rather than this method again.
    if (request is AdapterRequest.Banner)
      requestNewAd(request, activity, listener)
    else
      throwInvalidAdapterError()
  }

  /**
   * Request a new [AdapterRequest.Banner] ad from the ad-network, passing its request, the host activity,
   * and a listener to notify the SDK when request succeed or fails.
   */
  abstract fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?,
      listener: AdNetworkRequestListener)

  /**
   * Show an ad with the given id on the given host [activity]. Options with type also
   * available to play with ad configs if ad-network provides API for this!
   */
  abstract fun showAd(
      id: String,
      container: BannerContainer,
      options: AdOptions.Banner?,
      activity: Activity,
      listener: AdapterAdStateListener.Banner
  )
  /**
   * Destroys the banner ad with the given id.
   */
  abstract fun destroyBanner(id: String)

  /**
   * Reached for any request that is not AdapterRequest.Banner; passes this adapter to
   * invalidAdapterError.
   */
  override fun throwInvalidAdapterError() {
    invalidAdapterError(this)
  }
}
