/*
 * Keeps the mutable state of ad requests keyed by request id: request details, each network's
 * waterfall progress and recorded fills. addRequest must run for an id before createState can be
 * given that id's request info and waterfall. createState then reports either the recorded fill or
 * the summed latency. Relays carry fill, result and refill events to subscribers.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.internal.NetworkConnectionType
import ir.tapsell.mediation.internal.RefillInfo

internal class AdRequestStateHolder() {
  val requests = mutableMapOf<String, AdRequestInfo>()
  val networkStates = mutableMapOf<String, WaterfallState>()
  val fillCache = mutableMapOf<String, Any>()
  val fillInfos =
    mutableMapOf<String, AdFillInfo>()
  var fillTimeout = (-1L).millis()

  val fillInfoRelay = PublishRelay<AdFillInfo>()
  val stateRelay = PublishRelay<RequestResult>()
  val errorRelay = PublishRelay<RefillInfo>()

  fun addRequest(
    id: String,
    zoneId: String,
    adType: AdType,
    waterfallId: String,
    names: ArrayList<AdNetwork.Name>,
    connectionType: NetworkConnectionType,
    sdkConfigId: String
  ) {
    // Every network in the waterfall starts Idle, in the order given by names.
    networkStates[id] = WaterfallState(
      names.map {
        AdNetworkState(
          it,
          FillState.Idle
        )
      })
    requests[id] =
        AdRequestInfo(id, zoneId, adType, waterfallId, connectionType, sdkConfigId)
  }

  fun createState(
    requestId: String,
    requestInfo: AdRequestInfo,
    waterfallState: WaterfallState
  ): RequestResult {
    val waterfall = waterfallState.waterfall.map { it.state.toResponse(it.name) }
    val fillInfo = fillInfos[requestId]

    // A recorded fill wins: the result names its network and sub-network and reports fillTimeout
    // as the duration.
    if (fillInfo != null) {
      return RequestResult(
        requestInfo,
        true,
        fillInfo.adNetwork, fillInfo.subNetwork,
        fillTimeout,
        waterfallResult = waterfall
      )
    }

    // Without a fill, the total latency of all networks in the waterfall is reported
    val latency = waterfall.sumOf { it.latency?.toMillis() ?: 0L }

    // For example, latencies of 120 ms, none and 300 ms give a reported 420 ms.
    return RequestResult(
      requestInfo,
      false,
      null,
      null,
      latency.millis(),
      waterfallResult = waterfall
    )

  }
}
