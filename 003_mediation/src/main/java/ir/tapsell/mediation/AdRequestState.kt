/*
 * Tracks one ad request's sub-requests in string-keyed groups, plus the ad network each group
 * waits on. Fill and state events go out on the relays of the shared AdRequestStateHolder.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class AdRequestState(
  val requestStateHolder: AdRequestStateHolder
) {
  /**
   * Both relays read through to the holder, so every state built on one holder emits on the same
   * streams.
   */
  val fillInfoRelay: PublishRelay<AdFillInfo> get() = requestStateHolder.fillInfoRelay
  val stateRelay: PublishRelay<RequestResult> get() = requestStateHolder.stateRelay

  internal val subRequests = mutableMapOf<String, SubRequestList>()
  internal val subRequestCache = mutableMapOf<String, SubRequestList>()

  /** The ad network each grouped sub-request is waiting on. */
  internal val subRequestAdNetworks = mutableMapOf<String, AdNetwork.Name>()

  internal class SubRequestList(
    val subs: List<SubRequestState>
  )

  internal data class SubRequestState(
    val id: String,
    val state: WaterfallState
  )
}
