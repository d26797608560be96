/*
 * Serves pre-roll ads as a VAST tag string for each mediation request id rather than playing them
 * itself. For the default request type, requestNewAd records the tag in adTags and reports
 * success. getVastUrl and showAd later look the tag up by id and pass it to onVastAvailable,
 * throwing AdNotFound for unknown ids. The IMA request type throws NoPlayerSupport at once.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.yandex.adaptation.preroll.PreRollException
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class YandexPreRollAdapter : PreRollAdapter() {

    /**
     * Maps each mediation request id to its ad tag; only the default requestNewAd writes to it.
     */
    private val adTags = mutableMapOf<String, String>()

    override fun destroyAd(id: String) {
        cpuExecutor { }
    }

    override fun requestNewAd(
        request: AdapterRequest.PreRoll.Default,
        listener: AdNetworkRequestListener
    ) {
        // Each id hops to the UI executor and then to the cpu executor, so the map write and the
        // listener call run on the cpu executor.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                cpuExecutor {
                    val adTag = "yandex://ad_tag".takeIf(String::isNotBlank)
                    if (adTag != null) {
                        adTags[requestId] = adTag
                        listener.onSuccess(requestId, emptyList())
                    } else {
                        listener.onFailure(
                            requestId, "Invalid value was received: yandex://ad_tag",
                            emptyList()
                        )
                    }
                }
            }
        }
    }

    override fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener) {
        throw PreRollException.NoPlayerSupport
    }

    override fun getVastUrl(
        id: String,
        showOptions: AdOptions.PreRoll?,
        listener: AdapterPreRollAdListener
    ) {
        // An id with no stored tag, including one whose request never succeeded, throws instead of
        // calling the listener.
        adTags[id]?.let { listener.onVastAvailable(it) }
            ?: throw PreRollException.AdNotFound(id)
    }

    override fun showAd(
        id: String,
        showOptions: AdOptions.PreRoll?,
        listener: AdapterAdStateListener.PreRoll
    ) {
        adTags[id]?.let { listener.onVastAvailable(it) }
            ?: throw PreRollException.AdNotFound(id)
    }

}
