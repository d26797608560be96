/*
 * Retrofit declaration of the mediation backend's HTTP endpoints: enabled ad networks, default and
 * per-zone waterfalls, and report upload. Each method returns a Call, so nothing is sent until the
 * caller executes or enqueues it. Path placeholders are filled from the matching parameters.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface MediationService {

    @GET("api/v1/ad-network-app/enabled/{appId}")
    fun getEnabledAdNetworks(@Path("appId") appId: String): Call<AdNetworksConfigResponse>

    /**
     * Returns waterfalls in a map keyed by string; JvmSuppressWildcards keeps the value type exact
     * so Retrofit can pick a converter.
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun getDefaultWaterfall(
        @Path("appId") appId: String,
        @Body waterfallReq: WaterfallRequest
    ): Call<Map<String, @JvmSuppressWildcards WaterfallResponse>>

    /**
     * Here the app id travels in a header instead of the path, together with a per-request id.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun getZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("request-id") requestId: String,
        @Path("zoneId") zoneId: String,
        @Body waterfallReq: WaterfallRequest
    ): Call<WaterfallResponse>

    /**
     * Retrofit omits a header whose value is null, so the optional clock and timezone details are
     * sent only when known.
     */
    @POST("api/v1/report/{appId}")
    fun sendReports(
        @Header("time") deviceTime: Time,
        @Header("ntp-time") ntpTime: Long?,
        @Header("google-ntp-time") googleNtpTime: Long?,
        @Header("timezone") timeZoneId: String?,
        @Header("auto-timezone") automaticTimeZone: Boolean?,
        @Header("auto-time") automaticTime: Boolean?,
        @Path("appId") appId: String,
        @Body reports: List<@JvmSuppressWildcards Report>
    ): Call<ResponseBody>
}
