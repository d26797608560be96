package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.utils.common.rx.PublishRelay

class AdRequestState(
  val requestStateHolder: AdRequestStateHolder
) {
  /**
   * Both relays delegate to the holder, so subscribers here and there share one stream.
   */
  val fillInfoRelay: PublishRelay<AdFillInfo> get() = requestStateHolder.fillInfoRelay
  val stateRelay: PublishRelay<RequestResult> get() = requestStateHolder.stateRelay

  /**
   * Keyed by string, with a separate map for cached lists.
   */
  internal val subRequests = mutableMapOf<String, SubRequestList>()
  internal val subRequestCache = mutableMapOf<String, SubRequestList>()

  internal class SubRequestList(
    val subs: List<SubRequestState>
  )

  internal data class SubRequestState(
    val id: String,
    val state: WaterfallState
  )
}
