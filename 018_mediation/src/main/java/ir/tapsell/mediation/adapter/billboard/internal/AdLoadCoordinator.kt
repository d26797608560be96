/*
 * Starts one billboard load for a batch of mediation requests, asking for as many ads as there are
 * ids.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import java.util.LinkedList

internal class AdLoadCoordinator(private val adLoader: AdLoader) {

    fun load(
        request: AdRequest,
        mediationIds: List<String>,
        listener: MediationLoadListener
    ) {
        // Copied, so polling leaves the caller's list intact.
        val queuedIds = LinkedList(mediationIds)
        adLoader.loadAd(
            request,
            mediationIds.size,
            QueuedLoadListener(queuedIds, listener)
        )
    }
}
