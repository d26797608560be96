/*
 * Wraps a blocking OkHttp call as a suspend function that yields the response body only for a 2xx
 * status.
 */
package ir.tapsell.mediation.billboard.internal

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

object CallExecutor {

    // Failures are delivered as a failed Result instead of being thrown
    suspend fun execute(call: Call): Result<ResponseBody> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        @Suppress("TooGenericExceptionCaught")
        val response = try {
            // Blocks the calling thread until a response arrives. A cancel from the handler above
            // makes it throw into the catch.
            call.execute()
        } catch (t: Throwable) {
            continuation.resume(Result.failure(t))
            return@suspendCancellableCoroutine
        }
        val body = response.body
        // Rejected responses are closed here because the caller never receives them.
        if (!response.isSuccessful) {
            response.close()
            continuation.resume(
                Result.failure(
                    IOException(
                        "unsuccessful response code: ${response.code}"
                    )
                )
            )
        } else if (body == null) {
            response.close()
            continuation.resume(Result.failure(IOException("response body is null")))
        } else {
            // The caller owns the body and must close it. The lambda closes the response only if
            // the coroutine is cancelled before the value is delivered.
            continuation.resume(Result.success(body)) { response.close() }
        }
    }

}
