/*
 * Declares the Retrofit endpoints used for reporting. Event batches and callback reports are
 * posted to paths relative to the base URL and return Calls that the caller must run. pingUrl
 * suspends on a GET to whatever absolute URL the caller passes.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.network.Gzip
import ir.tapsell.core.network.NoStandardHeaders
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ReportApi {

    @Gzip
    @POST("api/v1/ad/events/gzip")
    fun postEvents(@Body events: List<Event>): Call<ResponseBody>

    @NoStandardHeaders
    @GET
    suspend fun pingUrl(@Url url: String): Response<Unit>

    @Gzip
    @POST("api/v1/callback/report/gzip")
    fun postCallbackReports(@Body reports: List<UrlCallbackReport>): Call<ResponseBody>
}
