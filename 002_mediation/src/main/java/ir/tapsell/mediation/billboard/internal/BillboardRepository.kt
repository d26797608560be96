/*
 * Wraps the billboard ad server's config and event endpoints in suspend functions that run on the
 * IO dispatcher and report failure as a Result instead of throwing. The two services are built
 * once, at construction, from base URLs read from BillboardConfig. Ad loading is handed to
 * AdResolver together with this repository.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardRepository(
    private val adResolver: AdResolver,
    private val deviceInfoModelProvider: DeviceInfoModelProvider,
    config: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator
) {

    /**
     * Each base URL is read from the config under its own key, and the built-in default is used
     * when that key is absent.
     */
    private val serveApi: ConfigApi = serviceGenerator.createService(
        config.getString("serveApiBaseUrl", "https://serve.adserver.example/"),
        ConfigApi::class.java,
        moshi
    )

    private val eventApi: EventApi = serviceGenerator.createService(
        config.getString("eventApiBaseUrl", "https://event.adserver.example/"),
        EventApi::class.java,
        moshi
    )

    suspend fun fetchConfig(): Result<ConfigResponse> = withContext(Dispatchers.IO) {
        // runCatching turns network exceptions and the TapsellExceptions thrown below into
        // Result.failure for the caller.
        runCatching {
            val response = serveApi.getConfig(
                deviceInfo = deviceInfoModelProvider.getDeviceInfoModel()
            )

            if (response.isSuccessful) {
                // A successful status with a null body or null data still fails, and the error
                // carries only the HTTP message.
                response.body()?.data ?: throw TapsellException("Error loading config: ${response.message()}")
            } else {
                throw TapsellException("Error loading config: ${response.code()} - ${response.message()}")
            }
        }
    }

    suspend fun loadAd(adId: String): Result<BillboardAdContent> = withContext(Dispatchers.IO) {
        // There is no runCatching here, so building the Result, and wrapping any errors, is left
        // to AdResolver.loadAd.
        adResolver.loadAd(this@BillboardRepository, adId)
    }

    suspend fun sendEvents(events: List<Event>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val response = eventApi.sendEvents(events)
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
