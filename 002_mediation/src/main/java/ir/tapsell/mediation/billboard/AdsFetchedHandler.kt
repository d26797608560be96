package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

class AdsFetchedHandler(
    private val pendingCount: Ref.IntRef,
    private val listener: AdLoadListener,
    private val networkCourier: AdRequestContext,
    private val request: AdRequest
) : (List<AdItem>) -> Unit {
    override fun invoke(ads: List<AdItem>) {
        ads.forEach {
            listener.onAdLoaded(it.adId)
            with(networkCourier.adHolder) {
                adItems[it.adId] = it
                // Sizes are recorded only for banner requests.
                val size = (request as? AdRequest.Banner)?.size
                if (size != null) sizeHolder.sizes[it.adId] = size
                // Each delivered ad lowers the shared pending count, so 3 requested and 2
                // delivered leaves 1.
                pendingCount.element -= 1
            }
        }
        // Every requested ad that was not delivered is reported as a failure
        repeat(pendingCount.element) { listener.onFailure("No ad available") }
    }
}
