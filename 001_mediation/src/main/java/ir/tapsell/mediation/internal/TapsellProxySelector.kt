/*
 * Acts as a JVM ProxySelector that sends configured ad-network hosts through HTTP proxies read
 * from config and hands every other host to an optional default selector, or a direct connection.
 * Proxy data, proxies and proxied hosts are public vars so ProxyInitializer can reload them.
 * Connection failures are logged in aggregated form and counted per proxy set.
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

internal class TapsellProxySelector(
    val tapsellConfig: CoreConfig
) : ProxySelector() {
    /**
     * Returned when no default selector is set, meaning a direct connection.
     */
    private val noProxyList: List<Proxy> = listOf(Proxy.NO_PROXY)
    /**
     * Addresses stay unresolved, so constructing the selector does no DNS work.
     */
    var proxies: ArrayList<Proxy> = loadProxies(tapsellConfig)
        .mapTo(arrayListOf()) {
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(it.host, it.port))
        }
    var proxyDataList: List<ProxyData> = loadProxies(tapsellConfig)
    var proxiedHosts: List<String> = loadProxiedHosts()

    /**
     * Null until assigned; while null, every fallback goes direct.
     */
    var defaultProxySelector: ProxySelector? = null
    /**
     * Collects hosts outside ".ir" that were not proxied, each stored once.
     */
    private val unproxiedHosts: LinkedHashSet<String> = linkedSetOf()
    /**
     * Keyed by the whole proxy data list in use, so a reload that changes the proxies starts a new
     * count.
     */
    private val failureCounts: LinkedHashMap<List<ProxyData>, Int> = linkedMapOf()

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }
        // A host is proxied when it equals a configured host or is one of its subdomains
        if (tapsellConfig.getBoolean("proxyEnabled", false) &&
            proxiedHosts.any {
                // For the entry "vungle.com", hosts "vungle.com" and "cdn.vungle.com" match, while
                // "notvungle.com" does not, because of the leading dot.
                uri.host == it || uri.host.endsWith(".$it")
            }
        ) {
            // A matched host with no proxies configured falls back to the default selector instead
            // of returning an empty list.
            return if (proxies.isEmpty()) {
                defaultProxySelector?.select(uri) ?: noProxyList
            } else {
                proxies
            }
        }

        // Only unproxied hosts outside the ".ir" domain are warned about and recorded.
        if (!uri.host.endsWith(".ir")) {
            Tlog.warn.message("Uri received but not proxied.")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
                .withData("Host", uri.host)
                .doNotReportToSentry()
                .log()
            synchronized(unproxiedHosts) { unproxiedHosts.add(uri.host) }
        }

        return defaultProxySelector?.select(uri) ?: noProxyList
    }

    override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
        Tlog.warn.message("Failure in proxy connection.")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_PROXY)
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000L)) {
                message("Failure in proxy connection.")
                withData("Proxy", proxyDataList)
                withData("Urls", logs.mapNotNull { it.logData["Url"] })
            }
            .log()
        // Count failures per set of proxies in use
        synchronized(failureCounts) {
            failureCounts[proxyDataList] = failureCounts[proxyDataList]?.let { it + 1 } ?: 1
        }
    }

    /**
     * The built-in hosts are used only when the config has no "proxiedHosts" value.
     */
    fun loadProxiedHosts() = tapsellConfig.getStringList(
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
            "code.jquery.com",
        )
    )
}
