/*
 * Default state for a new slot; its response sets only the network name and leaves every other
 * field to the constructor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

internal object IdleState : AdNetworkFillProvider {
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
        name.name
    )

    override fun errorMessage(): String? = null
}
