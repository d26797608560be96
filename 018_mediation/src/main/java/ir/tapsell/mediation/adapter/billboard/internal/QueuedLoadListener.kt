/*
 * Ids are consumed first in, first out, one per callback, whether the load succeeded or failed.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdLoadListener
import java.util.LinkedList

// Pairs each load result with the next pending mediation request id.
internal class QueuedLoadListener(
    private val pendingIds: LinkedList<String>,
    private val listener: MediationLoadListener
) : AdLoadListener {

    override fun onLoad(adId: String) {
        // An empty queue gives null from poll, so surplus results reach no listener.
        pendingIds.poll()?.let { listener.onMediationRequestSucceeded(it, adId) }
    }

    override fun onFailure(message: String) {
        pendingIds.poll()?.let { listener.onMediationRequestFailed(it, message) }
    }
}
