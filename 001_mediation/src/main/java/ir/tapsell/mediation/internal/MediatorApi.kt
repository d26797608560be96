/*
 * Retrofit interface for the mediation server. Every call is marked WithAppKey. It fetches default
 * waterfalls and one zone's waterfall with a request-id header, suspend-fetches the enabled
 * ad-network configs, and posts report batches with device time headers.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.network.WithAppKey
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface MediatorApi {
    @WithAppKey
    @POST("api/v1/waterfall/default")
    fun fetchDefaultWaterfall(@Body request: WaterfallRequest): Call<Map<String, WaterfallResponse>>

    @WithAppKey
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun fetchZoneWaterfall(
        @Header("request-id") requestId: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest
    ): Call<WaterfallResponse>

    @WithAppKey
    @GET("api/v1/ad-network-app/enabled")
    suspend fun fetchAdNetworksConfig(): Response<AdNetworksConfigResponse>?

    @WithAppKey
    @POST("api/v1/report")
    fun postReport(
        @Header("time") time: Time,
        @Header("ntp-time") ntpTime: Long?,
        @Header("google-ntp-time") trustedTime: Long?,
        @Header("timezone") timezone: String?,
        @Header("auto-timezone") autoTimezoneEnabled: Boolean?,
        @Header("auto-time") autoTimeEnabled: Boolean?,
        @Body reports: List<Report>
    ): Call<ResponseBody>
}
