/*
 * Handles an ad network's report that its fill request failed. It updates that network's slot in
 * the waterfall tracker for the request, and may then move the waterfall on. The slot's current
 * state decides the outcome: idle or filled slots only log an error, failed slots log a warning,
 * timed-out slots turn the error into a late response, and pending slots become failed and may
 * finish the request. Afterwards the request manager processes the request again only if this
 * network is still the current one.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class AdNetworkResponseHandler(
    private val adRequest: AdRequestManager,
    private val networkInfo: AdNetworkRequestConfig,
    private val adNetworkAdConfig: AdNetworkAdConfig,
    private val requestId: AdRequestId,
    private val activity: Activity,
    adNetworks: List<*>,
    now: Time
) : BaseRequestHandler(now, adNetworks) {

    override fun onRequestError(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        val adNetwork = networkInfo.adNetwork
        val stateRepository = adRequest.requestStates.stateRepository
        val tracker = stateRepository.waterfallTrackers[id]
        val slot = tracker?.slotFor(adNetwork)
        // When there is no tracker for the id, or the tracker has no slot for this network, the
        // state update is skipped but the waterfall check below still runs.
        if (tracker != null && slot != null) {
            when (slot.state) {
                is IdleState, is FilledState -> Tlog.error(
                    LogTag.T_MEDIATOR,
                    LogTag.T_REQUEST,
                    "Request error was triggered for an adNetwork with an invalid status",
                    "Id" to id,
                    "AdNetwork" to adNetwork,
                    "State" to slot.state::class.simpleName
                )
                is FailedState -> Tlog.warn(
                    LogTag.T_MEDIATOR,
                    LogTag.T_REQUEST,
                    "Request error was triggered for an adNetwork with 'FAILED' status",
                    "Id" to id,
                    "AdNetwork" to adNetwork
                )
                is TimedOutState -> {
                    // A timed-out slot keeps its state. The error is passed on as a late response
                    // with filled set to false and the name of the first FILLED sub-network, or
                    // null if none filled. A missing request info throws InvalidRequestStateError.
                    val requestInfo = stateRepository.requestInfos[id]
                        ?: throw InvalidRequestStateError("No request info was found for the provided id")
                    stateRepository.lateResponses.accept(
                        LateNetworkResponse(
                            id,
                            requestInfo.zoneId,
                            adNetwork,
                            subNetworksResponse.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                            false,
                            subNetworksResponse,
                            requestInfo.adType
                        )
                    )
                }
                is PendingState -> {
                    if (slot.state is PendingState) {
                        // Latency is the time from when the slot was requested until now. It is
                        // stored with the error message and the sub-network responses.
                        slot.state = FailedState(
                            errorMessage,
                            now().minus((slot.state as PendingState).requestedAt),
                            subNetworksResponse
                        )
                    }
                    // A result is published only once no slot is pending and either the waterfall
                    // is marked finished or no slot is still idle. A missing request info throws
                    // here too.
                    if (tracker.isComplete()) {
                        val requestInfo = stateRepository.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        stateRepository.requestResults.accept(
                            stateRepository.createRequestResult(id, requestInfo, tracker)
                        )
                    }
                }
            }
        }

        // Move the waterfall on only if this ad network is still the one being requested
        val requestStates = adRequest.requestStates
        val currentRequestId = requestId.id
        // The network is read from requestStates.currentNetworks first and falls back to the state
        // repository's map.
        val currentNetwork = requestStates.currentNetworks[currentRequestId]
            ?: requestStates.stateRepository.currentNetworks[currentRequestId]
        if (currentNetwork == networkInfo.adNetwork) {
            adRequest.processRequest(requestId, activity)
        }
    }
}
