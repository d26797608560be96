/*
 * Marks an ad network whose fill began at startTime and has no result yet. Every state must leave
 * Pending before fill responses are built, or TapsellException is thrown.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.Time

internal data class PendingState(val startTime: Time) : FillState {
    override fun toFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }

    override fun toString(): String = "Pending(startTime=$startTime)"
}
