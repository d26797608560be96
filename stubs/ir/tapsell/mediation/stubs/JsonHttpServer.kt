/*
 * The loopback HTTP and JSON scaffolding that the stand-in servers share: an HTTP server on this
 * machine's loopback that keeps every request it gets (method, path, query, headers, body,
 * un-gzipped) so a run can print it, and answers each with what the server's [answer] gives (JSON,
 * or bytes as they are); and the reading of the data file it is started with (a path, or the JSON
 * text itself: {"apps": {"<app id>": {..}}}), each app's object read by the server's [readApp]
 * before the server starts.
 *
 * Answers: a body sent as gzip that is not gets 400, an app id the file does not hold 403, an
 * [HttpError] its code, any other failure 500; each with JSON {"message": ..}.
 */
package ir.tapsell.mediation.stubs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import java.util.zip.ZipException

/** [name] ("Mediation server") names its threads and its data file's faults. */
abstract class JsonHttpServer<A : Any>(private val name: String, data: String, port: Int) : AutoCloseable {

    /** One request as it came: [headers] by lower-case name, less the transport's own. */
    data class Received(
        val method: String,
        val path: String,
        val query: String?,
        val headers: Map<String, String>,
        val body: String,
    )

    protected class HttpError(val code: Int, message: String) : Exception(message)

    /** An answer: JSON of [body], or [bytes] of [contentType] as they are; no body for 204. */
    protected class Reply(val code: Int, val body: Any? = null, val bytes: ByteArray? = null, val contentType: String? = null)

    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
    protected val apps: Map<String, A> = readApps(if (data.trimStart().startsWith("{")) data else File(data).readText())

    private val requests = CopyOnWriteArrayList<Received>()

    /** Every request, in the order they came; safe to read while the server runs. */
    val received: List<Received> get() = requests

    private val executor: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "${name.lowercase().replace(' ', '-')}-stand-in").apply { isDaemon = true }
    }
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), port), 0)

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/", ::handle)
        server.executor = executor
        server.start()
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** The answer to [request], kept already; headers to send with it go to [replyHeaders]. */
    protected abstract fun answer(request: Received, replyHeaders: Headers): Reply

    /**
     * App [appId]'s object of the data file, read; called while the server is built, before it
     * starts and before the server's own properties are set, so it reads none of them.
     */
    protected abstract fun readApp(appId: String, app: Map<*, *>): A

    private fun handle(exchange: HttpExchange) {
        try {
            val reply = try {
                val request = read(exchange)
                requests += request
                answer(request, exchange.responseHeaders)
            } catch (e: HttpError) {
                Reply(e.code, mapOf("message" to e.message))
            } catch (e: Exception) {
                Reply(500, mapOf("message" to e.toString()))
            }
            if (reply.code == 204) {
                exchange.sendResponseHeaders(204, -1)
                return
            }
            val bytes = reply.bytes ?: json.toJson(reply.body).toByteArray()
            exchange.responseHeaders.add("Content-Type", reply.contentType ?: "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun read(exchange: HttpExchange): Received {
        val headers = exchange.requestHeaders.entries
            .filter { it.key.lowercase() !in TRANSPORT_HEADERS }
            .associate { it.key.lowercase() to it.value.joinToString(",") }
        val gzipped = headers["content-encoding"]?.contains("gzip", ignoreCase = true) == true
        val bytes = try {
            (if (gzipped) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes()
        } catch (e: ZipException) {
            throw HttpError(400, "The body is not gzip: ${e.message}")
        }
        val uri = exchange.requestURI
        return Received(exchange.requestMethod, uri.path, uri.rawQuery, headers, bytes.toString(Charsets.UTF_8))
    }

    protected fun app(appId: String): A = apps[appId] ?: throw HttpError(403, "Unknown app id $appId")

    protected inline fun <reified T> bodyOf(request: Received, what: String): T =
        parse(request.body) as? T ?: throw HttpError(400, "The body is not $what")

    protected fun parse(text: String): Any? = try {
        json.fromJson(text)
    } catch (e: Exception) {
        null
    }

    private fun readApps(text: String): Map<String, A> {
        val data = try {
            json.fromJson(text)
        } catch (e: Exception) {
            fail("the data is no JSON: ${e.message}")
        }
        val root = integral(data) as? Map<*, *> ?: fail("the data is no JSON object")
        val apps = root["apps"] as? Map<*, *> ?: fail("no \"apps\" object")
        return apps.entries.associate { (appId, value) ->
            val app = value as? Map<*, *> ?: fail("app $appId is no object")
            appId.toString() to readApp(appId.toString(), app)
        }
    }

    /** [value] as a list of JSON objects, or null if it is none. */
    protected fun objects(value: Any?): List<Map<String, Any?>>? {
        if (value !is List<*> || value.any { it !is Map<*, *> }) return null
        return value.map { entry -> (entry as Map<*, *>).entries.associate { it.key.toString() to it.value } }
    }

    /** Moshi reads every number as a Double; whole ones are written back as whole numbers. */
    protected fun integral(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associate { it.key to integral(it.value) }
        is List<*> -> value.map(::integral)
        else -> value
    }

    protected fun fail(message: String): Nothing = throw IllegalArgumentException("$name data: $message")

    private companion object {
        val TRANSPORT_HEADERS = setOf("host", "connection", "content-length", "accept-encoding", "user-agent")
    }
}
