/*
 * Declares the Retrofit endpoints for loading one or several ads and for fetching per-app configs.
 * The load calls return a Call that the caller must execute, while the configs call suspends and
 * returns the raw Response.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface BillboardApi {

    @POST("api/v1/ad/load/single/gzip")
    fun loadAd(@Body requestModel: AdRequestModel): Call<AdResponseModel>

    @POST("api/v1/ad/load/multiple")
    fun loadAds(@Query("count") count: Int, @Body requestModel: AdRequestModel): Call<List<AdResponseModel>>

    @GET("api/v1/configs/{appId}")
    suspend fun getConfigs(@Path("appId") appId: String): Response<Map<String, Any>>

}
