/*
 * Receives fill callbacks from one ad network for one or more request ids and turns them into
 * waterfall state changes in the current session. Construction schedules a TimeoutFailureAction on
 * the CPU executor after the given timeout, so the timeout counts from creation. onSuccess updates
 * the waterfall and publishes through the session relays itself, while onFailure hands the work to
 * the subclass's handleFailure. Both return early for ids in handledIds, and otherwise remove the
 * id from remainingIds afterwards, so remainingIds holds the ids still waiting for an answer.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal abstract class WaterfallRequestListener(
    ids: List<String>,
    timeout: Time,
) : AdNetworkRequestListener {
    /**
     * Ids that have already been handled
     */
    val handledIds = ArrayList<String>()
    /**
     * Starts as a copy of ids, so removing entries never changes the caller's list.
     */
    val remainingIds = ids.toMutableList()

    init {
        // TimeoutFailureAction receives this listener itself, so it sees the same remainingIds and
        // handledIds as the callbacks.
        cpuExecutor(timeout, TimeoutFailureAction(this))
    }

    final override fun onSuccess(
        id: String,
        subNetworksResponse: List<AdNetworkFillResponse>,
    ) {
        // An ignored id also skips the remainingIds removal at the end.
        if (id in handledIds) return

        // The cast requires every concrete subclass to be an ActivityRequestListener; any other
        // subclass would throw ClassCastException here.
        val listener = this as ActivityRequestListener
        val requestStateHolder = listener.adRequest.requestStateHolder
        val adNetwork = listener.adNetworkInfo.adNetwork
        val options = listener.config.toAdOptions()
        val session = requestStateHolder.currentSession
        val waterfall = session.waterfalls[id]
        val adNetworkState = waterfall?.stateFor(adNetwork)
        // Idle or late-filled states mean no request was outstanding, so the callback is only
        // logged. If the waterfall or the network's state is missing, no branch runs and only the
        // id is removed.
        if (waterfall != null && adNetworkState != null && (adNetworkState.state is IdleFillState || adNetworkState.state is LateFilledState)) {
            Tlog.error(
                LogTag.T_MEDIATOR,
                LogTag.T_REQUEST,
                "Request success was triggered for an adNetwork with an invalid status",
                "Id" to id,
                "AdNetwork" to adNetwork,
                "State" to adNetworkState.state::class.simpleName,
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is FailedFillResult) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REQUEST,
                "Request success was triggered for an adNetwork with 'FAILED' status",
                "Id" to id,
                "AdNetwork" to adNetwork,
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is FilledState) {
            // A success after an earlier fill goes to failureRelay as a RefillInfo with the flag
            // true, named after the first FILLED sub-network, or null if there is none.
            val requestInfo =
                session.requestInfos[id]
                    ?: throw InvalidRequestStateError("No request info was found for the provided id")
            session.failureRelay.accept(
                RefillInfo(
                    id,
                    requestInfo.zoneId,
                    adNetwork,
                    subNetworksResponse.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                    true,
                    subNetworksResponse,
                    requestInfo.connectionType
                )
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is PendingState) {
            // Update waterfall state for this ad network entry
            val requestInfo =
                session.requestInfos[id]
                    ?: throw InvalidRequestStateError("No request info was found for the provided id")
            // Only the first success in an unfinished waterfall counts as the fill; a success
            // after the waterfall finished becomes LateFilledState below.
            if (!waterfall.finished) {
                if (adNetworkState.state !is PendingState) {
                    throw InvalidRequestStateError(
                        "Invalid ${adNetworkState.state} state was found in request waterfall. Expected: PENDING"
                    )
                }
                // Elapsed time since the request went pending: started at 1000 and answered at
                // 1450 gives 450.
                val elapsed = now() - (adNetworkState.state as PendingState).startedAt
                adNetworkState.state =
                    FilledState(
                        elapsed,
                        subNetworksResponse
                    )

                // Set waterfall as finished
                waterfall.finished = true
                // Session duration runs from the waterfall's creation, not from this network's
                // start.
                session.totalDuration = now() - waterfall.createdAt

                val adFillInfo =
                    AdFillInfo(
                        id,
                        requestInfo.zoneId,
                        requestInfo.waterfallId,
                        requestInfo.type,
                        adNetwork,
                        subNetworksResponse.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                        elapsed,
                        requestInfo.connectionType,
                        options,
                    )

                // Inform listeners
                session.requestRelay.accept(
                    adFillInfo,
                )
                // Stored after requestRelay is notified, so a listener that reads fillInfos during
                // accept won't find this entry yet.
                session.fillInfos[id] = adFillInfo
            } else {
                if (adNetworkState.state is PendingState) {
                    // A successful response is received but it is too late.
                    val elapsed = now() - (adNetworkState.state as PendingState).startedAt
                    adNetworkState.state =
                        LateFilledState(
                            elapsed,
                            subNetworksResponse
                        )
                }
            }

            // Checked after both the on-time and the late outcome, so whichever response completes
            // the waterfall sends its refill info to fillRelay.
            if (waterfall.isReadyToComplete()) {
                session.fillRelay.accept(session.createRefillInfo(id, requestInfo, waterfall))
            }
        }
        // Runs for every callback that passed the handledIds check, including the ones that were
        // only logged.
        remainingIds.remove(id)
    }

    final override fun onFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>,
    ) {
        if (id in handledIds) return

        handleFailure(id, errorMessage, subNetworksResponse)
        remainingIds.remove(id)
    }

    /**
     * Called only after the handledIds check, and onFailure removes the id from remainingIds
     * afterwards, so implementations need not touch it.
     */
    protected abstract fun handleFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>,
    )
}
