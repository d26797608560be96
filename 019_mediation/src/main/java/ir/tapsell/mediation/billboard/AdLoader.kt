/*
 * Requests as many ads as there are mediation ids in one batched load, and hands each result to
 * the listener paired with a mediation id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import java.util.LinkedList

internal class AdLoader(
    val adLoader: NetworkAdContext,
) {
    fun load(
            request: AdRequest,
            mediationIds: List<String>,
            listener: MediationLoadListener,
    ) {
        val remainingIds = LinkedList(mediationIds)
        // Each result is paired with the next pending mediation id, in request order
        adLoader.loadMultiple(
            request,
            mediationIds.size,
            object : AdLoadCallback {
                override fun onSuccess(adId: String) {
                    // For ids [a, b], a success then a failure give (a, adId) and (b, message);
                    // any callback after the list is empty is dropped.
                    val adViewId = remainingIds.poll() ?: return
                    listener.onSuccess(adViewId, adId)
                }
                override fun onFailure(message: String) {
                    val adViewId = remainingIds.poll() ?: return
                    listener.onFailure(adViewId, message)
                }
            },
        )
    }
}
