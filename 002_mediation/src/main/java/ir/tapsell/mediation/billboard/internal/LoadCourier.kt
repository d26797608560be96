/*
 * Loads billboard ads for a batch of mediation requests with one call to the ad server, asking for
 * as many ads as there are request ids. Each ad that arrives is stored with the loaded ads and
 * reported under the next pending request id, in request order; every id left without an ad is
 * reported as a failure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.AdFetchErrorHandler
import ir.tapsell.mediation.billboard.AdLoadListener
import ir.tapsell.mediation.billboard.AdRequestContext
import ir.tapsell.mediation.billboard.AdsFetchedHandler
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import java.util.LinkedList
import kotlin.jvm.internal.Ref

internal class LoadCourier(private val requestContext: AdRequestContext) {

    fun load(request: AdRequest, mediationRequestIds: List<String>, callback: TwoStringCallback) {
        // Copied, so polling leaves the caller's list intact; results beyond the ids are dropped.
        val pendingIds = LinkedList(mediationRequestIds)
        val pendingCount = Ref.IntRef().apply { element = mediationRequestIds.size }
        val listener = object : AdLoadListener {
            override fun onAdLoaded(adId: String) {
                pendingIds.poll()?.let { callback.onDataReceived(it, adId) }
            }

            override fun onFailure(reason: String) {
                pendingIds.poll()?.let { callback.onFailure(it, reason) }
            }
        }
        val repository = requestContext.networkCourier
        repository.loadAds(
            request,
            mediationRequestIds.size,
            AdResponseListMapper(AdsFetchedHandler(pendingCount, listener, requestContext, request), repository, request),
            AdFetchErrorHandler(pendingCount, listener)
        )
    }
}
