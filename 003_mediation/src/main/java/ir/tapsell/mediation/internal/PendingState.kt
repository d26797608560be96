/*
 * Marks a network whose request started at startTime and has no outcome yet.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.Time

internal data class PendingState(val startTime: Time) : AdNetworkFillProvider {
    /**
     * Throws TapsellException, so every pending slot must reach another state before the waterfall
     * state is turned into responses.
     */
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }

    override fun errorMessage(): String? = null

    override fun toString(): String = "Pending(startTime=$startTime)"
}
