/*
 * Distributes fetched ads: each ad is bound to the next queued pending ad id, stored in the
 * entry's ad holder by its id, and for banner requests its size is recorded. The shared counter
 * drops once per ad, and any pending ids still counted afterwards are failed.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdHolder
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

class OnAdsFetchedHandler(
    private val remaining: Ref.IntRef,
    private val pendingQueue: AdInitializerLambda,
    private val entry: AdCourierEntry,
    private val request: AdRequest
) : (List<BillboardAdData>) -> Unit {
    override fun invoke(ads: List<BillboardAdData>) {
        ads.forEach { ad ->
            val externalId = ad.adId
            val pendingAdId: String? = pendingQueue.pendingAdIds.poll()
            if (pendingAdId != null) {
                pendingQueue.target.bindAd(pendingAdId, externalId)
            }
            val adHolder: AdHolder = entry.adHolder
            adHolder.ads[ad.adId] = ad
            if (request is AdRequest.Banner) {
                request.size?.let { size ->
                    adHolder.idTracker.sizes[externalId] = size
                }
            }
            // Example: 3 expected and 2 ads arrive leaves 1, so one pending id fails below.
            remaining.element--
        }

        // Requests left without an ad are failed
        repeat(remaining.element) {
            val pendingAdId: String? = pendingQueue.pendingAdIds.poll()
            if (pendingAdId != null) {
                pendingQueue.target.failAd(pendingAdId, "No ad available")
            }
        }
    }
}
