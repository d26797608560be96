/*
 * Wraps the body of each request whose Retrofit method carries Gzip in a gzip stream, and sets the
 * Content-Encoding header. Any other request goes through unchanged.
 */
package ir.tapsell.mediation.core.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import retrofit2.Invocation

/** Compresses the body of each request whose Retrofit method carries [Gzip]. */
internal object GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Retrofit tags its requests with an Invocation that names the Java method. Requests
        // without the tag are never compressed.
        val gzip = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(Gzip::class.java) == true
        if (!gzip || body == null) return chain.proceed(request)
        val gzipped = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()
            // The compressed size is unknown until the body is written, so the length is reported
            // as unknown.
            override fun contentLength() = -1L
            override fun writeTo(sink: BufferedSink) {
                // Closing the gzip stream writes its trailer once the body has been written.
                GzipSink(sink).buffer().use { body.writeTo(it) }
            }
        }
        return chain.proceed(
            request.newBuilder().header("Content-Encoding", "gzip").method(request.method, gzipped).build()
        )
    }
}
