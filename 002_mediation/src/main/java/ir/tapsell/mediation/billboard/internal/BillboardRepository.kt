/*
 * Wraps the billboard ad server's endpoints: the app's config, the callback URLs and the events in
 * suspend functions that run on the IO dispatcher and report failure as a Result instead of
 * throwing, and the ad load, which answers through callbacks. The two services are built once, at
 * construction, from base URLs read from BillboardConfig: the serve API (ad load and config) and
 * the event API (events, callback reports and callback URLs).
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.utils.common.callBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardRepository(
    private val deviceInfoModelProvider: DeviceInfoModelProvider,
    config: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {

    /**
     * Each base URL is read from the config under its own key, and the built-in default is used
     * when that key is absent.
     */
    val serveApi: BillboardApi = serviceGenerator.createService(
        config.getString("serveApiBaseUrl", "https://serve.adserver.example/"),
        BillboardApi::class.java,
        moshi
    )

    val eventApi: EventApi = serviceGenerator.createService(
        config.getString("eventApiBaseUrl", "https://event.adserver.example/"),
        EventApi::class.java,
        moshi
    )

    suspend fun fetchConfig(): Result<Map<String, Any>> = withContext(Dispatchers.IO) {
        // FetchConfigTask turns network exceptions and HTTP errors into Result.failure for the
        // caller.
        FetchConfigTask(this@BillboardRepository)()
    }

    /**
     * Loads up to [count] ads for [request] for the app in one request; a failed call, an HTTP
     * error or an answer without ads (no body) goes to [onFailure]. The callbacks run off the main
     * thread.
     */
    fun loadAds(
        request: AdRequest,
        count: Int,
        onSuccess: (List<AdResponseModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val requestModel = AdRequestModel(request, ConstantsHolder.value, deviceInfoModelProvider.getDeviceInfoModel())
        if (count == 1) {
            serveApi.loadAd(requestModel).callBy(onSuccess = { onSuccess(listOf(it)) }, onFailure = onFailure)
        } else {
            serveApi.loadAds(count, requestModel).callBy(onSuccess = onSuccess, onFailure = onFailure)
        }
    }

    /** Calls a callback's URL. */
    suspend fun send(url: String): Result<Unit> = withContext(Dispatchers.IO) {
        AdEventSendTask(this@BillboardRepository, url)()
    }

    suspend fun sendEvents(events: List<Event>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val response = eventApi.postEvents(events)
            // The response body is ignored, so any successful status counts as delivery of the
            // whole batch.
            if (response.isSuccessful) {
                Unit
            } else {
                throw TapsellException("Error sending events: ${response.code()} - ${response.message()}")
            }
        }
    }
}
