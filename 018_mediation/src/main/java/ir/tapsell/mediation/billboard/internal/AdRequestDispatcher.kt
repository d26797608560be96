/*
 * Starts an ad fetch for a list of mediation ids and sends the response to shared success and
 * error handlers. Both handlers share one pending-request state, made from a queue of the ids plus
 * the listener, and one counter that starts at the number of ids. A single id uses the single-ad
 * endpoint, whose response is adapted into a list. More than one id uses the multi-ad endpoint
 * with that count.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.utils.common.callBy

import java.util.LinkedList

import kotlin.jvm.internal.Ref

internal class AdRequestDispatcher(
    private val adLoader: AdCourierEntry
) {
    fun requestAds(
        request: AdRequest,
        mediationIds: List<MediationId>,
        listener: CommandTarget
    ) {
        // Holds the number of mediation ids. It seeds the shared counter and chooses the endpoint.
        val mediationStartTime = mediationIds.size
        val states = PendingRequestState(LinkedList(mediationIds),listener)
        // Passed as a reference to both handlers, so a change made by one handler is seen by the
        // other.
        val notFetchedAdCount = Ref.IntRef().apply { element = mediationStartTime }
        val onAdFetched = OnAdsFetchedHandler(
            fetchedCountRef = notFetchedAdCount,
            state = states,
            courier = adLoader,
            request = request,
        )
        val onAdFetchError = OnAdsFetchErrorHandler(
            fetchedCountRef = notFetchedAdCount,
            state = states,
        )
        // An empty id list falls into the multi branch and asks for a count of zero.
        if (mediationStartTime == 1) {
            with(adLoader.repository){
                billboardApi.fetchSingle(
                    request = AdRequestModel(
                        request = request,
                        applicationId = AppIdHolder.appId,
                        deviceInfo = deviceInfoProvider.deviceInfo,
                    ),
                ).callBy(
                    onSuccess = SingleSuccessCallback(
                        adAdapter = SingleAdListAdapter(onAdFetched),
                        repository = this,
                        adRequest = request,
                    ),
                    onFailure = onAdFetchError
                )
            }
        } else {
            with(adLoader.repository){
                billboardApi.fetchMulti(
                    count = mediationStartTime,
                    request = AdRequestModel(
                        request = request,
                        applicationId = AppIdHolder.appId,
                        deviceInfo = deviceInfoProvider.deviceInfo,
                    ),
                ).callBy(
                    onSuccess = MultiSuccessCallback(onAdFetched,this,request),
                    onFailure = onAdFetchError,
                )
            }
        }
    }


}
