/*
 * Contract every ad-network adapter implements: report its ad type and request an ad, with a hook
 * for rejecting requests of the wrong kind.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.internal.AdNetworkRequest

/**
 * Adapters are responsible to (at least) request new ads. An adapter for a specific ad type on
 * an ad network's side is responsible to talk to the ad network and request a new ad.
 * The framework provides abstract implementations for each ad-type, that you can simply just extend.
 */
interface Adapter {
  /**
   * Returns the type of this Adapter.
   */
  val type: AdType

  /**
   * Results reach the caller through listener rather than through a return value.
   */
  fun requestNewAd(request: AdNetworkRequest, activity: Activity?, listener: AdNetworkRequestListener)

  fun throwInvalidAdapterError()
}
