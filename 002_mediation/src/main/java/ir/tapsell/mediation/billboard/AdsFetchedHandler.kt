package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.AdPages
import kotlin.jvm.internal.Ref

internal class AdsFetchedHandler(
    private val pendingCount: Ref.IntRef,
    private val listener: AdLoadListener,
    private val networkCourier: AdRequestContext,
    private val request: AdRequest
) : (List<AdPages>) -> Unit {
    override fun invoke(ads: List<AdPages>) {
        ads.forEach {
            with(networkCourier.adHolder) {
                entries[it.id] = it
                // Sizes are recorded only for banner requests.
                val size = (request as? AdRequest.Banner)?.bannerSize
                if (size != null) bannerAdSizeHolder.sizes[it.id] = size
                // Each delivered ad lowers the shared pending count, so 3 requested and 2
                // delivered leaves 1.
                pendingCount.element -= 1
            }
            // Reported once stored, so a listener that looks the ad up at once finds it.
            listener.onAdLoaded(it.id)
        }
        // Every requested ad that was not delivered is reported as a failure
        repeat(pendingCount.element) { listener.onFailure("No ad available") }
    }
}
