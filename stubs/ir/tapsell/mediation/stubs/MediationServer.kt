/*
 * Stand-in for the mediation server, which can't be had here: an HTTP server on this machine's
 * loopback that answers the endpoints of the mediator's Retrofit interface (internal
 * MediationService): the enabled ad networks, the default waterfalls, one zone's waterfall and the
 * reports. Each answer is computed from the data file it is started with and from the request, and
 * every request it gets is kept (method, path, query, headers, body, un-gzipped) so a run can print it.
 *
 * The data file (a path, or the JSON text itself); times are milliseconds:
 *   {"apps": {"<app id>": {
 *     "adNetworks": [{"name": "Chartboost", "appKey": "..", "appId": "..", "timeout": 60000}],
 *     "zones": {"<zone id>": {"adType": "REWARDED", "waterfallId": "..", "waterfall": [
 *       {"adNetwork": "Chartboost", "zoneId": "<the network's own zone>", "gapTime": 0, "timeout": 10000}]}}}}}
 * An ad network with "enabled": false is left out of the enabled list and of every waterfall.
 * "adType" is one of the labels the mediator's WaterfallResponse adapter reads (REWARDED,
 * INTERSTITIAL, BANNER, NATIVE, PRE_ROLL); a zone without "waterfallId" gets one made from the app
 * and zone ids. A waterfall entry is answered as written, with "jsonType" (the zone's ad type),
 * "gapTime" 0, the network's timeout (else one minute) and, for NATIVE, "nativeVideoOnly" false
 * added where missing; an entry naming a network the app does not list is refused at the start.
 *
 * Answers: an app id the file does not hold gets 403, a zone the app does not hold 404, a body
 * that is no JSON of the expected kind 400. The user id request of the mediator's tasks is served
 * by no path: no Retrofit interface of the mediator declares it.
 */
package ir.tapsell.mediation.stubs

import com.sun.net.httpserver.Headers
import java.util.UUID

class MediationServer(data: String, port: Int = 0) : JsonHttpServer<MediationServer.App>("Mediation server", data, port) {

    class Zone(val adType: String, val waterfallId: String?, val waterfall: List<Map<String, Any?>>)

    class App(val adNetworks: List<Map<String, Any?>>, val zones: Map<String, Zone>)

    /** The reports posted so far, one map a report, in the order they came. */
    fun reports(): List<Map<String, Any?>> = received
        .filter { it.method == "POST" && it.path.startsWith("/$REPORTS") }
        .flatMap { request -> (parse(request.body) as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>() }

    override fun answer(request: Received, replyHeaders: Headers): Reply {
        request.headers["request-id"]?.let { replyHeaders.add("request-id", it) }
        return Reply(200, answer(request))
    }

    private fun answer(request: Received): Any {
        val path = request.path.trimStart('/')
        val (endpoint, method) = ENDPOINTS.entries.firstOrNull { (prefix, _) ->
            path.startsWith(prefix) && path.length > prefix.length && '/' !in path.substring(prefix.length)
        } ?: throw HttpError(404, "No endpoint at ${request.path}")
        if (request.method != method) throw HttpError(405, "${request.path} takes $method")
        val last = path.substring(endpoint.length)
        return when (endpoint) {
            ENABLED -> mapOf("adNets" to app(last).enabledAdNetworks())
            DEFAULT_WATERFALLS -> {
                val app = app(last)
                bodyOf<Map<*, *>>(request, "a waterfall request")
                app.zones.keys.associateWith { zoneId -> waterfall(last, app, zoneId) }
            }
            ZONE_WATERFALL -> {
                val appId = request.headers["app-id"] ?: throw HttpError(400, "No app-id header")
                val app = app(appId)
                if (last !in app.zones) throw HttpError(404, "Zone $last is not one of app $appId's")
                bodyOf<Map<*, *>>(request, "a waterfall request")
                waterfall(appId, app, last)
            }
            else -> {
                app(last)
                val reports = bodyOf<List<*>>(request, "a list of reports")
                if (reports.any { it !is Map<*, *> }) throw HttpError(400, "A report is no JSON object")
                mapOf("received" to reports.size)
            }
        }
    }

    private fun App.enabledAdNetworks() = adNetworks.filter { it["enabled"] != false }.map { it - "enabled" }

    private fun waterfall(appId: String, app: App, zoneId: String): Map<String, Any?> {
        val zone = app.zones.getValue(zoneId)
        val networks = app.enabledAdNetworks().associateBy { it["name"] }
        val entries = zone.waterfall.filter { it["adNetwork"] in networks }.map { entry ->
            val defaults = mutableMapOf<String, Any?>(
                "gapTime" to 0L,
                "timeout" to (networks.getValue(entry["adNetwork"])["timeout"] ?: DEFAULT_TIMEOUT_MS),
            )
            if (zone.adType == "NATIVE") defaults["nativeVideoOnly"] = false
            defaults + entry + ("jsonType" to zone.adType)
        }
        return mapOf(
            "adType" to zone.adType,
            "waterfallId" to (zone.waterfallId ?: UUID.nameUUIDFromBytes("$appId/$zoneId".toByteArray()).toString()),
            "waterfall" to entries,
        )
    }

    override fun readApp(appId: String, app: Map<*, *>): App {
        val adNetworks = objects(app["adNetworks"]) ?: fail("app $appId has no \"adNetworks\" list")
        if (adNetworks.any { it["name"] !is String || it["appKey"] !is String }) {
            fail("app $appId: an ad network without \"name\" or \"appKey\"")
        }
        val names = adNetworks.map { it["name"] }
        val zones = (app["zones"] as? Map<*, *>).orEmpty().entries.associate { (zoneId, value) ->
            val zone = value as? Map<*, *> ?: fail("zone $zoneId is no object")
            val adType = zone["adType"] as? String
            if (adType !in AD_TYPES) fail("zone $zoneId: \"adType\" is none of $AD_TYPES")
            val waterfall = objects(zone["waterfall"]) ?: fail("zone $zoneId has no \"waterfall\" list")
            if (waterfall.any { it["zoneId"] !is String || it["adNetwork"] !in names }) {
                fail("zone $zoneId: an entry without \"zoneId\" or naming an ad network the app does not list")
            }
            zoneId.toString() to Zone(adType!!, zone["waterfallId"] as? String, waterfall)
        }
        return App(adNetworks, zones)
    }

    private companion object {
        const val ENABLED = "api/v1/ad-network-app/enabled/"
        const val DEFAULT_WATERFALLS = "api/v1/waterfall/default/"
        const val ZONE_WATERFALL = "api/v1/waterfall/zone/"
        const val REPORTS = "api/v1/report/"

        /** Each endpoint's path up to its last segment (the app or zone id), with its method. */
        val ENDPOINTS = mapOf(ENABLED to "GET", DEFAULT_WATERFALLS to "POST", ZONE_WATERFALL to "POST", REPORTS to "POST")
        val AD_TYPES = listOf("REWARDED", "INTERSTITIAL", "BANNER", "NATIVE", "PRE_ROLL")
        const val DEFAULT_TIMEOUT_MS = 60_000L
    }
}
