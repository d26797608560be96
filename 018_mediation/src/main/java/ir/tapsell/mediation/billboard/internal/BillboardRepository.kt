/*
 * Builds two network services from the billboard config: one on the serve base URL for
 * BillboardApi, and one on the tracking base URL for AdEventService, both using the shared Moshi
 * instance. Both suspend methods switch to the IO dispatcher and hand these services to top-level
 * loadAds and loadAd functions, so callers may invoke them from the main thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardRepository(
    private val adResolver: AdResolver,
    private val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {

    private val billboardApi =
        serviceGenerator.createService(
            getServeApiBaseUrl(billboardConfig),
            BillboardApi::class.java,
            moshi,
        )

    private val trackingApi =
        serviceGenerator.createService(
            getTrackingApiBaseUrl(billboardConfig),
            AdEventService::class.java,
            moshi,
        )

    suspend fun loadAds() = withContext(Dispatchers.IO) {
        // Passes the resolver, serve service and device info provider; the tracking service is not
        // used for bulk loads.
        loadAds(
            adResolver = adResolver,
            billboardApi = billboardApi,
            deviceInfoProvider = deviceInfoModelProvider,
        )
    }

    suspend fun loadAd(id: String) = withContext(Dispatchers.IO) {
        // The id is passed through unchanged, and only the tracking service is used for single-ad
        // loads.
        loadAd(
            id = id,
            trackingApi = trackingApi,
        )
    }
}
