/*
 * Fetches a VAST tag for a pre-roll zone and stores it per mediation request id, so that a later
 * getVastUrl call for the same id can hand the tag to the listener. requestNewAd fills the map and
 * reports each id's outcome, and getVastUrl throws AdNotFoundException for an id that was never
 * filled.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.sdk.Tapsell

class LegacyPreRollAdapter : PreRollAdapter() {
    /**
     * Keyed by mediation request id; requestNewAd writes to it only when the tag is non-blank.
     */
    val vastUrls = mutableMapOf<String, String>()

    override fun requestNewAd(request: AdapterRequest.PreRoll, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // The tag is read on the UI executor, and the result goes back to the CPU executor
                // for the map write and the listener call.
                val vastUrl = Tapsell.getVastTag(request.zoneId)
                cpuExecutor {
                    if (!vastUrl.isNullOrBlank()) {
                        vastUrls[id] = vastUrl
                        listener.onSuccess(id, listOf())
                    } else {
                        listener.onFailure(id, "Invalid value was received: $vastUrl", listOf())
                    }
                }
            }
        }
    }

    override fun getVastUrl(id: String, option: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        vastUrls[id]?.let {
            listener.onVastAvailable(it)
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.PRE_ROLL, id)
    }
}
