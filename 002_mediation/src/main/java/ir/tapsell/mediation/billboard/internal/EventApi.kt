/*
 * Retrofit interface for event traffic: fetching an arbitrary URL without standard headers, and
 * posting gzip-compressed batches of events and callback reports to relative paths.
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

@JvmSuppressWildcards
internal interface EventApi {
    @NoStandardHeaders
    @GET
    suspend fun fetchUrl(@Url url: String): Response<Unit>

    @Gzip
    @POST("api/v1/ad/events/gzip")
    suspend fun postEvents(
        @Body events: List<Event>
    ): Response<Unit>

    /**
     * Unlike the other two methods this is not suspending; it returns a Call that the caller must
     * execute or enqueue.
     */
    @Gzip
    @POST("api/v1/callback/report/gzip")
    fun reportCallbacks(@Body urlCallbackReports: List<UrlCallbackReport>): Call<ResponseBody>
}
