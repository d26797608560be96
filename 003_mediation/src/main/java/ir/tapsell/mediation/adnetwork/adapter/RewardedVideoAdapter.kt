/*
 * Narrows the general adapter contract to rewarded video. The ad type is fixed, and the general
 * request entry point casts the request to its rewarded-video variant before handing it to the
 * typed overload. Subclasses implement that overload and showAd, which takes rewarded-video
 * options and a rewarded-video listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedVideoAdapter : Adapter() {
  final override val type: AdType = AdType.REWARDED_VIDEO

  /**
   * Any request that is not an AdapterRequest.RewardedVideo ends in throwInvalidAdapterError and
   * never reaches the subclass.
   */
  final override fun requestNewAd(
    request: AdapterRequest,
    activity: Activity?,
    listener: AdNetworkRequestListener
  ) {
    (request as? AdapterRequest.RewardedVideo)?.let {
      requestNewAd(it, activity, listener)
    } ?: throwInvalidAdapterError()
  }

  abstract fun requestNewAd(
    request: AdapterRequest.RewardedVideo,
    activity: Activity?,
    listener: AdNetworkRequestListener
  )

  abstract fun showAd(
    id: String,
    options: AdOptions.RewardedVideo?,
    activity: Activity,
    listener: AdapterAdStateListener.RewardedVideo
  )

}
