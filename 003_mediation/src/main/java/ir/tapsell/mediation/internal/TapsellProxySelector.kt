/*
 * Decides for each outgoing connection whether it goes through the HTTP proxies read from
 * CoreConfig, through `defaultSelector`, or direct. The proxy list, proxy data and proxied hosts
 * are loaded once at construction, and `select` reads the current values on every call. Other code
 * can replace those values by reassigning the vars. Non-`.ir` hosts that are not proxied are
 * logged and collected in `unproxiedHosts`. `connectFailed` logs each failure and counts it
 * against whichever `proxyData` list is current at that moment.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.proxy.ProxyData
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

class TapsellProxySelector(internal val tapsellConfig: CoreConfig) :
    ProxySelector() {

    /**
     * Returned whenever no default selector is set, meaning a direct connection.
     */
    private val noProxyList = listOf(Proxy.NO_PROXY)

    /**
     * Built from its own read of "proxyList", separate from the read behind `proxyData`.
     */
    internal var proxies: List<Proxy> = buildProxies()

    internal var proxyData: List<ProxyData> = loadProxyList()

    internal var proxiedHosts: List<String> = loadProxiedHosts()

    /**
     * Being a set, a host that is skipped many times is stored only once.
     */
    internal val unproxiedHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // Number of connection failures per configured proxy list
    internal val failureCounts = ConcurrentHashMap<List<ProxyData>, Int>()

    /**
     * When null, every non-proxied request connects directly instead of being delegated.
     */
    var defaultSelector: ProxySelector? = null

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            // A null URI is rejected outright rather than being treated as unproxied.
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        } else {
            // A host is proxied if it equals a listed host or is one of its subdomains
            val shouldProxy =
                tapsellConfig.getBoolean("proxyEnabled", false) && uri.host.let { host ->
                    proxiedHosts.any { host == it || host.endsWith(".$it") }
                }
            // For example, with "unity3d.com" listed, "ads.unity3d.com" is proxied, but
            // "notunity3d.com" is not, because the match requires the leading dot.
            return if (shouldProxy) {
                // An empty configured proxy list falls back to the default selector or a direct
                // connection, so this branch never returns an empty list.
                if (proxies.isEmpty()) {
                    defaultSelector?.select(uri) ?: noProxyList
                } else {
                    proxies
                }
            } else {
                val host = uri.host
                // Hosts ending in ".ir" go to the default selector without being logged or
                // recorded.
                if (!host.endsWith(".ir")) {
                    Tlog.warn.message("Uri received but not proxied.")
                        .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
                        .withData("Host", host)
                        .doNotReportToSentry()
                        .log()
                    unproxiedHosts.add(host)
                }
                defaultSelector?.select(uri) ?: noProxyList
            }
        }
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        Tlog.warn.message("Failure in proxy connection.")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000)) {
                message("Failure in proxy connection.")
                withData("Proxy", proxyData)
                withData("Urls", logs.mapNotNull { it.logData["Url"] })
            }
            .log()
        // Counts start at zero and are keyed by the whole current list, so assigning a different
        // list starts a new count.
        failureCounts.merge(proxyData, 1) { a, b -> a + b }
    }

    /**
     * When the config has no "proxyList", a single default entry is used.
     */
    private fun loadProxyList() = tapsellConfig.getObjectList(
        "proxyList",
        ProxyData::class.java,
        listOf(ProxyData("proxy.example", 43129))
    )

    /**
     * Each entry becomes an HTTP proxy. An `InetSocketAddress` whose host cannot be resolved is
     * left unresolved rather than throwing here.
     */
    internal fun buildProxies(): ArrayList<Proxy> {
        return ArrayList(
            loadProxyList()
                .map { Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)) }
        )
    }

    /**
     * This default applies only when the config lacks "proxiedHosts". Because `select` matches
     * these entries as suffixes, each one also covers its subdomains.
     */
    internal fun loadProxiedHosts(): List<String> = tapsellConfig.getStringList(
        "proxiedHosts",
        listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com"
        )
    )
}
