package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.TapsellException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Sends the call in the background: a 2xx answer's body goes to [onSuccess], anything else to [onFailure]. */
fun <T> Call<T>.callBy(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) onSuccess(body)
        else onFailure(TapsellException("Request failed with HTTP ${response.code()}"))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = onFailure(t)
})

@JvmName("callWith")
fun <T> callBy(call: Call<T>, onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) = call.callBy(onSuccess, onFailure)
