/*
 * Stand-in for the billboard ad server (the server of the vendor's own ad network), which can't be
 * had here: an HTTP server on this machine's loopback that answers the endpoints of the billboard
 * engine's Retrofit interfaces: the ad loads (one ad, or up to a count), the app's billboard
 * config, the posted events and callback reports, and the callback URLs that its ads name; and it
 * serves the image, video and page files that its ads name. Each answer is computed from the data
 * file it is started with and from the request, and every request it gets is kept (method, path,
 * query, headers, body, un-gzipped) so a run can print it; so are the events and callback reports
 * it takes.
 *
 * The data file (a path, or the JSON text itself); times are milliseconds:
 *   {"apps": {"<app id>": {
 *     "configs": {"eventDebounceTime": 300, ...},
 *     "zones": {"<zone id>": {"adType": "REWARDED", "ads": [
 *       {"pages": [{"tag": "..", "elements": [..], "backgroundColor": "#000000", ...}],
 *        "rewardPages": ["<page tag>"], "callbacks": [{"type": "IMPRESSION", "url": "..", ...}]}]}}}}}
 * An ad is written in the JSON shape the engine reads (the generated adapters of its models), and
 * is answered as written, under a suggestion id ("suggestionId") made new for each ad served.
 * "adType" is one of the labels of the engine's AdRequest adapter (REWARDED, INTERSTITIAL, BANNER,
 * NATIVE, PRE_ROLL). The files are those of the directory it is given, under files/<name>.
 *
 * Answers: a load answers the ads of the request's zone when the zone is of the requested type:
 * the single load one ad, or 204 (no body: the engine fails the load) when the zone has none, the
 * multiple load up to "count" ads (fewer, or none: the engine fails the rest as "No ad
 * available"). An app id the file does not hold gets 403, a file it does not hold 404, a body that
 * is no JSON of the expected kind 400 (also an event or callback report without "suggestionId", or
 * an event whose "type" is none of the engine's Event labels). A callback URL is answered with an
 * empty 200.
 */
package ir.tapsell.mediation.stubs

import com.sun.net.httpserver.Headers
import java.io.File
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BillboardServer(data: String, private val files: File, port: Int = 0) :
    JsonHttpServer<BillboardServer.App>("Billboard server", data, port) {

    class Zone(val adType: String, val ads: List<Map<String, Any?>>)

    class App(val configs: Map<String, Any?>, val zones: Map<String, Zone>)

    private val postedEvents = CopyOnWriteArrayList<Map<String, Any?>>()
    private val postedReports = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The events posted so far and taken, one map an event, in the order they came. */
    val events: List<Map<String, Any?>> get() = postedEvents

    /** The callback reports posted so far and taken, one map a report, in the order they came. */
    val callbackReports: List<Map<String, Any?>> get() = postedReports

    override fun answer(request: Received, replyHeaders: Headers): Reply {
        val path = request.path.trimStart('/')
        val (endpoint, method) = ENDPOINTS.entries.firstOrNull { (prefix, _) ->
            if (prefix.endsWith('/')) {
                path.startsWith(prefix) && path.length > prefix.length && '/' !in path.substring(prefix.length)
            } else {
                path == prefix
            }
        } ?: throw HttpError(404, "No endpoint at ${request.path}")
        if (request.method != method) throw HttpError(405, "${request.path} takes $method")
        val last = path.substring(endpoint.length)
        return when (endpoint) {
            LOAD_SINGLE -> ads(request, 1).firstOrNull()?.let { Reply(200, it) } ?: Reply(204)
            LOAD_MULTIPLE -> {
                val count = query(request)["count"]?.toIntOrNull()
                if (count == null || count < 1) throw HttpError(400, "No count of one or more ads")
                Reply(200, ads(request, count))
            }
            CONFIGS -> Reply(200, app(last).configs)
            EVENTS -> Reply(200, mapOf("received" to keep(request, "an event", EVENT_TYPES, postedEvents)))
            CALLBACK_REPORTS -> Reply(200, mapOf("received" to keep(request, "a callback report", null, postedReports)))
            CALLBACKS -> Reply(200, bytes = ByteArray(0), contentType = "text/plain")
            else -> {
                val file = File(files, last)
                if (!file.isFile) throw HttpError(404, "No file $last")
                Reply(200, bytes = file.readBytes(), contentType = URLConnection.guessContentTypeFromName(last) ?: "application/octet-stream")
            }
        }
    }

    /** The ads that answer the load [request], at most [count], each under a new suggestion id. */
    private fun ads(request: Received, count: Int): List<Map<String, Any?>> {
        val body = bodyOf<Map<*, *>>(request, "an ad request")
        val adRequest = body["request"] as? Map<*, *> ?: throw HttpError(400, "No \"request\" object")
        val type = adRequest["type"] as? String
        val zoneId = adRequest["zoneId"] as? String ?: throw HttpError(400, "No \"zoneId\" in the request")
        if (type !in AD_TYPES) throw HttpError(400, "The request's \"type\" is none of $AD_TYPES")
        if (body["deviceInfo"] !is Map<*, *>) throw HttpError(400, "No \"deviceInfo\" object")
        val app = app(body["appId"] as? String ?: throw HttpError(400, "No \"appId\""))
        val zone = app.zones[zoneId]?.takeIf { it.adType == type } ?: return emptyList()
        return zone.ads.take(count).map { ad -> ad + ("suggestionId" to UUID.randomUUID().toString()) }
    }

    /**
     * Adds the objects that [request] posts to [into] when each has a suggestion id (and a label of
     * [types], where given); gives their count.
     */
    private fun keep(request: Received, what: String, types: List<String>?, into: MutableList<Map<String, Any?>>): Int {
        val items = bodyOf<List<*>>(request, "a list")
        if (items.any { it !is Map<*, *> || it["suggestionId"] !is String || (types != null && it["type"] !in types) }) {
            throw HttpError(400, "An item is not $what")
        }
        into += objects(integral(items))!!
        return items.size
    }

    private fun query(request: Received): Map<String, String> = request.query.orEmpty().split('&')
        .filter { '=' in it }
        .associate { it.substringBefore('=') to it.substringAfter('=') }

    override fun readApp(appId: String, app: Map<*, *>): App {
        val configs = app["configs"] as? Map<*, *> ?: fail("app $appId has no \"configs\" object")
        val zones = (app["zones"] as? Map<*, *>).orEmpty().entries.associate { (zoneId, value) ->
            val zone = value as? Map<*, *> ?: fail("zone $zoneId is no object")
            val adType = zone["adType"] as? String
            if (adType !in AD_TYPES) fail("zone $zoneId: \"adType\" is none of $AD_TYPES")
            val ads = objects(zone["ads"]) ?: fail("zone $zoneId has no \"ads\" list")
            if (ads.any { it["pages"] !is List<*> }) fail("zone $zoneId: an ad without a \"pages\" list")
            zoneId.toString() to Zone(adType!!, ads)
        }
        return App(configs.entries.associate { it.key.toString() to it.value }, zones)
    }

    private companion object {
        const val LOAD_SINGLE = "api/v1/ad/load/single/gzip"
        const val LOAD_MULTIPLE = "api/v1/ad/load/multiple"
        const val CONFIGS = "api/v1/configs/"
        const val EVENTS = "api/v1/ad/events/gzip"
        const val CALLBACK_REPORTS = "api/v1/callback/report/gzip"
        const val CALLBACKS = "callbacks/"
        const val FILES = "files/"

        /**
         * Each endpoint's path (or its path up to its last segment: the app id, the callback's or
         * the file's name), with its method.
         */
        val ENDPOINTS = mapOf(
            LOAD_SINGLE to "POST", LOAD_MULTIPLE to "POST", CONFIGS to "GET", EVENTS to "POST",
            CALLBACK_REPORTS to "POST", CALLBACKS to "GET", FILES to "GET",
        )
        val AD_TYPES = listOf("REWARDED", "INTERSTITIAL", "BANNER", "NATIVE", "PRE_ROLL")
        val EVENT_TYPES = listOf("IMPRESSION", "CLICK", "CLOSURE", "FAILURE")
    }
}
