package ir.tapsell.mediation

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

/**
 * Retrofit API interface for Tapsell ad network communication.
 *
 * Endpoints:
 * - GET /api/v1/ad-network-app/enabled/{appId} - fetch enabled ad networks for an app
 * - POST /api/v1/waterfall/default/{appId} - fetch default waterfall for an app
 * - POST /api/v1/waterfall/zone/{zoneId} - fetch waterfall for a zone
 * - POST /api/v1/report/{appId} - send reports
 */
internal interface AdNetworkApi {

    /**
     * Fetches the configuration of enabled ad networks for the given app.
     *
     * @param userId User identifier
     * @param platform Platform identifier
     * @param sdkVersionName SDK version name
     * @param sdkVersionCode SDK version code
     * @param appId Application identifier
     * @return Enabled ad networks configuration
     */
    @GET("api/v1/ad-network-app/enabled/{appId}")
    fun fetchAdNetworksConfig(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
    ): Call<AdNetworksConfigResponse>

    /**
     * Fetches the waterfall configuration for a given zone.
     *
     * @param appId Application identifier
     * @param userId User identifier
     * @param requestId Request identifier
     * @param platform Platform identifier
     * @param sdkVersionName SDK version name
     * @param sdkVersionCode SDK version code
     * @param zoneId Zone identifier
     * @param request Waterfall request body
     * @return Waterfall response for the zone
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun fetchZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("user-id") userId: String?,
        @Header("request-id") requestId: String,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest,
    ): Call<WaterfallResponse>

    /**
     * Fetches the default waterfall configuration for the given app.
     *
     * @param userId User identifier
     * @param platform Platform identifier
     * @param sdkVersionName SDK version name
     * @param sdkVersionCode SDK version code
     * @param appId Application identifier
     * @param request Waterfall request body
     * @return Default waterfall responses, keyed by string
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun fetchDefaultWaterfall(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body request: WaterfallRequest,
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Sends reports to the server.
     *
     * @param userId User identifier
     * @param platform Platform identifier
     * @param sdkVersionName SDK version name
     * @param sdkVersionCode SDK version code
     * @param appId Application identifier
     * @param reports List of reports to send
     * @return Raw response body
     */
    @POST("api/v1/report/{appId}")
    fun sendReport(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body reports: List<Report>,
    ): Call<ResponseBody>
}
