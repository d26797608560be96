/*
 * Retrofit interface for the ad event endpoints. Both POST methods send a whole list as the
 * request body to a path under the base URL. They return a Call that the caller must enqueue or
 * execute. fetchUrl is a suspend GET to an arbitrary address.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.network.Gzip
import ir.tapsell.mediation.core.network.NoStandardHeaders
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

internal interface AdEventService {
    @Gzip
    @POST("api/v1/ad/events/gzip")
    fun postEvents(@Body events: List<Event>): Call<ResponseBody>

    @Gzip
    @POST("api/v1/callback/report/gzip")
    fun postCallbackReports(@Body reports: List<UrlCallbackReport>): Call<ResponseBody>

    @NoStandardHeaders
    @GET
    suspend fun fetchUrl(@Url url: String): Response<Unit>?
}
