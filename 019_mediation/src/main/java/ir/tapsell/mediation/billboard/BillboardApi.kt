/*
 * Declares the Retrofit endpoints for the billboard network: two POST ad loads that return
 * blocking Calls, and a suspending GET for app configs.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BillboardApi {
    @POST("api/v1/ad/load/single/gzip")
    fun loadSingle(@Body requestModel: AdRequestModel): Call<AdResponseModel>

    /**
     * Sends count as a query parameter and expects a list of response models rather than one.
     */
    @POST("api/v1/ad/load/multiple")
    fun loadMultiple(
        @Query("count") count: Int,
        @Body requestModel: AdRequestModel
    ): Call<List<AdResponseModel>>

    /**
     * Returns the raw Response so callers can check the status; the body is an untyped key-value
     * map.
     */
    @GET("api/v1/configs/{appId}")
    suspend fun getConfigs(
        @Path("appId") appId: String
    ): Response<Map<String, Any>>

}
