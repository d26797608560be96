/*
 * Retrofit service for the mediation backend. It fetches the enabled ad network configuration,
 * requests waterfalls for the whole app or for one zone, and posts event reports. Each method
 * returns an unexecuted Call, so the caller chooses synchronous or asynchronous execution. Every
 * endpoint sends platform and SDK version headers, and Retrofit leaves out the user-id header when
 * it is null.
 */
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

interface MediationApi {

    @GET("api/v1/ad-network-app/enabled/{appId}")
    fun getAdNetworksConfig(
        @Header("user-id") userId: String?,
        @Header("platform") platformName: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") versionCode: String,
        @Path("appId") applicationId: String,
    ): Call<AdNetworksConfigResponse>

    /**
     * The reply is a map from key to waterfall response. DefaultWaterfallsHandler later stores
     * each entry under its key as a zone.
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun requestDefaultWaterfalls(
        @Header("user-id") userId: String?,
        @Header("platform") platformName: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") versionCode: String,
        @Path("appId") applicationId: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Unlike the other endpoints, the app id travels as a header, because the path carries the
     * zone id. A request-id header is also sent with each call.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun requestZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("user-id") userId: String?,
        @Header("request-id") requestId: String,
        @Header("platform") platformName: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") versionCode: String,
        @Path("zoneId") zoneId: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<WaterfallResponse>

    /**
     * Sends a whole batch of reports in one body and returns the reply as a raw, unparsed
     * ResponseBody.
     */
    @POST("api/v1/report/{appId}")
    fun reportEvents(
        @Header("user-id") userId: String?,
        @Header("platform") platformName: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") versionCode: String,
        @Path("appId") applicationId: String,
        @Body report: List<Report>,
    ): Call<ResponseBody>
}
