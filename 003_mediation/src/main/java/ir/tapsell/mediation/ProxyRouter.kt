/*
 * A Java proxy selector. When the proxyEnabled flag is set, it sends listed hosts and their
 * subdomains through HTTP proxies read from the core config. All other traffic goes to a wrapped
 * default selector, or connects directly when there is none. Hosts outside .ir that are not
 * proxied are logged and collected. Connection failures are logged in aggregate and counted per
 * proxy list.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.proxy.ProxyData
import ir.tapsell.mediation.core.utils.common.millis
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections

internal class ProxyRouter(
    val config: TapsellConfig,
) : ProxySelector() {
    val noProxyList = listOf(Proxy.NO_PROXY)
    var proxies = createProxies()
    var proxyDataList = loadProxyData()
    var proxiedHosts = loadProxiedHosts()
    /**
     * When this is null there is no fallback selector, and traffic that is not proxied connects
     * directly.
     */
    var defaultProxySelector: ProxySelector? = null
    /**
     * A synchronised set, because select can be called from several threads at once.
     */
    val unproxiedHosts: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Keyed by the whole proxy list in use when the failure happened, so a reload with a different
     * list starts a new count.
     */
    val failureCounts = mutableMapOf<List<ProxyData>, Int>()

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null)
            throw IllegalArgumentException("Null value was received for uri in proxy selector")

        if (config.getBoolean("proxyEnabled", false)) {
            if (proxiedHosts.any {
                    val host = uri.host
                    // Matches the exact host or any subdomain. With the entry unity3d.com,
                    // ads.unity3d.com matches but myunity3d.com does not, because the suffix
                    // includes the dot.
                    host == it || host.endsWith(".$it")
                }) {
                // An empty proxy list falls back to the default selector, then to a direct
                // connection.
                return proxies.takeIf { it.isNotEmpty() }
                    ?: defaultProxySelector?.select(uri)
                    ?: noProxyList
            }
        }

        // Reached when proxying is off or the host is not listed. Only hosts outside .ir are
        // logged and recorded.
        if (!uri.host.endsWith(".ir")) {
            Tlog.warn.message("Uri received but not proxied.")
                .withTag("Mediator", "Proxy")
                .withData("Host", uri.host)
                .doNotReportToSentry()
                .log()

            unproxiedHosts.add(uri.host)
        }

        return defaultProxySelector?.select(uri) ?: noProxyList
    }

    /**
     * The warning is aggregated under proxy_failure with a 1000 ms window. The summary carries the
     * current proxy list and the hosts of the grouped logs.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
        Tlog.warn.message("Failure in proxy connection.")
            .withTag("Mediator", "Proxy")
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000)) {
                message("Failure in proxy connection.")
                withData("Proxy", proxyDataList)
                withData("Urls", logs.mapNotNull { it.logData["Url"] })
            }
            .log()
        // Example: two failures while the same list is active leave its count at 2.
        failureCounts[proxyDataList] = (failureCounts[proxyDataList] ?: 0) + 1
    }

    fun loadProxyData(): List<ProxyData> {
        return config.getObjectList(
            "proxyList", ProxyData::class.java,
            listOf(
                ProxyData(
                    host = "proxy-host.example",
                    port = 43129
                )
            )
        )
    }

    /**
     * Reads proxyList itself rather than proxyDataList and turns each entry into an HTTP proxy.
     * The result is empty only when the configured list is empty.
     */
    fun createProxies(): ArrayList<Proxy> =
        config.getObjectList(
            "proxyList", ProxyData::class.java,
            listOf(
                ProxyData(
                    host = "proxy-host.example",
                    port = 43129
                )
            )
        ).let { list ->
            list.mapTo(ArrayList(list.size)) { proxy ->
                Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.host, proxy.port))
            }
        }

    /**
     * Each entry also covers all of its subdomains through the suffix check in select.
     */
    fun loadProxiedHosts(): List<String> = config.getStringList(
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
