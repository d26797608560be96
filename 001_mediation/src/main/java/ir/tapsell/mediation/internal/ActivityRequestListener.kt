/*
 * Waterfall listener for requests made with an Activity; it carries the requester, network info,
 * config and activity that the base class's onSuccess reads through its cast. handleFailure uses
 * the same state checks as onSuccess. It logs callbacks in idle, late-filled or failed states,
 * reports a failure after a fill through failureRelay, and turns a pending state into
 * FailedFillResult. Afterwards it requests the ad again when this network is the one recorded for
 * the result listener's id.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdRequester
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class ActivityRequestListener(
    val adRequest: AdRequester,
    val adNetworkInfo: AdNetworkRequestConfig,
    val config: AdNetworkAdConfig,
    val resultListener: AdRequestBase,
    val activity: Activity,
    ids: List<String>,
    timeout: Time,
) : WaterfallRequestListener(ids, timeout) {
    override fun handleFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>,
    ) {
        val requestStateHolder = adRequest.requestStateHolder
        val adNetwork = adNetworkInfo.adNetwork
        val session = requestStateHolder.currentSession
        val waterfall = session.waterfalls[id]
        val adNetworkState = waterfall?.stateFor(adNetwork)
        // If the waterfall or the network's state is missing, no branch runs and control goes
        // straight to the re-request check.
        if (waterfall != null && adNetworkState != null && (adNetworkState.state is IdleFillState || adNetworkState.state is LateFilledState)) {
            Tlog.error(
                LogTag.T_MEDIATOR,
                LogTag.T_REQUEST,
                "Request error was triggered for an adNetwork with an invalid status",
                "Id" to id,
                "AdNetwork" to adNetwork,
                "State" to adNetworkState.state::class.simpleName,
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is FailedFillResult) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REQUEST,
                "Request error was triggered for an adNetwork with 'FAILED' status",
                "Id" to id,
                "AdNetwork" to adNetwork,
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is FilledState) {
            val requestInfo =
                session.requestInfos[id]
                    ?: throw InvalidRequestStateError("No request info was found for the provided id")
            // The false flag marks this RefillInfo as a failure, where onSuccess passes true.
            session.failureRelay.accept(
                RefillInfo(
                    id,
                    requestInfo.zoneId,
                    adNetwork,
                    subNetworksResponse.firstOrNull { it.status == AdNetworkFillStatus.FILLED }?.name,
                    false,
                    subNetworksResponse,
                    requestInfo.connectionType
                )
            )
        } else if (waterfall != null && adNetworkState != null && adNetworkState.state is PendingState) {
            // Only a pending request records a failure; elapsed runs from startedAt, so 1000 to
            // 1300 gives 300.
            val elapsed = now() - (adNetworkState.state as PendingState).startedAt
            adNetworkState.state =
                FailedFillResult(
                    errorMessage,
                    elapsed,
                    subNetworksResponse
                )
            // A failure never sets the waterfall's finished flag. fillRelay fires only when
            // isReadyToComplete is true, and only then is the request info looked up.
            if (waterfall.isReadyToComplete()) {
                val requestInfo =
                    session.requestInfos[id]
                        ?: throw InvalidRequestStateError("No request info was found for the provided id")
                session.fillRelay.accept(session.createRefillInfo(id, requestInfo, waterfall))
            }
        }
        val resultId = resultListener.id
        // Completed requests come first; fillFailures in the current session is read only when no
        // completed entry exists for the result id.
        val resultAdNetwork = requestStateHolder.completedRequests[resultId]
            ?: requestStateHolder.currentSession.fillFailures[resultId]
        // Runs whatever branch ran above, so a matching network calls requestAd again with the
        // same listener and activity even after a callback that was only logged.
        if (resultAdNetwork == adNetwork) {
            // Re-request automatically
            adRequest.requestAd(resultListener, activity)
        }
    }
}
