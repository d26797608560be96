/*
 * Sets up two network services from the billboard config and runs the billboard's two requests on
 * the IO dispatcher. Config is fetched for the current application id, and callback URLs are
 * reported through the report service. Both suspend functions return a Result instead of throwing:
 * non-successful HTTP responses become a TapsellException, and exceptions raised by the call
 * itself are captured as failures too.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BillboardManager(
    val adResolver: AdResponseMapper2,
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * Built once at construction, with its base URL derived from the billboard config.
     */
    val billboardApi: BillboardApi = serviceGenerator.createService(
        BillboardEndpoints.billboardApiUrl(billboardConfig),
        BillboardApi::class.java,
        moshi,
    )

    val callbackApi: ReportApi = serviceGenerator.createService(
        BillboardEndpoints.reportApiUrl(billboardConfig),
        ReportApi::class.java,
        moshi,
    )

    suspend fun fetchBillboardConfig(): Result<Map<String, Any>> {
        return withContext(Dispatchers.IO) {
            return@withContext runCatching {
                val response = billboardApi.getBillboardConfig(ApplicationIdHolder.applicationId)
                if (response.isSuccessful) {
                    // A successful response with no body yields an empty map rather than a
                    // failure.
                    response.body() ?: emptyMap()
                } else {
                    throw TapsellException("Error fetching billboard config: ${response.code()} - ${response.message()}")
                }
            }
        }
    }

    suspend fun sendCallback(callbackUrl: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            return@withContext runCatching {
                val response = callbackApi.reportCallback(callbackUrl)
                if (response.isSuccessful) {
                    // Leaves only the runCatching lambda, so the result is Result.success(Unit).
                    return@runCatching
                } else {
                    throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
                }
            }
        }
    }
}
