/*
 * For each fetched ad, reports it, stores it in the shared AdHolder, caches the size for banner
 * requests and lowers the pending count. Requests still counted afterwards are reported as
 * failures.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

internal class AdsSuccessHandler(
    private val counter: Ref.IntRef,
    private val callback: AdLoadCallback,
    private val context: NetworkAdContext,
    private val request: AdRequest,
) :
    (List<AdPageData>) -> Unit {
    override fun invoke(ads: List<AdPageData>) {
        ads.forEach { item ->
            callback.onAdFetched(item.adId)
            context.adHolder.ads[item.adId] = item
            (request as? AdRequest.Banner)?.size?.let {
                context.adHolder.sizeCache.sizes[item.adId] = it
            }
            // If more ads arrive than were counted, the count goes negative and the repeat below
            // does nothing.
            counter.element--
        }
        // Every request that did not get an ad is reported as failed
        repeat(counter.element) {
            callback.onFailure("No ad available")
        }
    }
}
