/*
 * Sends connections to a configured set of host suffixes through HTTP proxies when proxying is
 * enabled in the config. Every other host goes to the default selector, or connects directly when
 * none is set. The proxies, proxy data and host list are read from the config once, at
 * construction. Connection failures are logged in one-second aggregates and counted per proxy data
 * list.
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

class TapsellProxySelector(
    private val tapsellConfig: TapsellConfig
) : ProxySelector() {

    /**
     * Returned when no default selector is set, which means a direct connection.
     */
    private val noProxyList = listOf(Proxy.NO_PROXY)
    private var proxies = buildProxies()
    private var proxyDataList = loadProxyData()
    private var proxiedHostList = loadProxiedHosts()
    private var defaultProxySelector: ProxySelector? = null
    private val unproxiedHosts = mutableSetOf<String>()
    private val failureCounts = mutableMapOf<List<ProxyData>, Int>()

    /**
     * A host matches an entry when it equals it or is a subdomain of it: ads.example.com matches
     * example.com, but badexample.com does not. The proxyEnabled flag is read on every call, while
     * the proxy and host lists come from fields filled at construction.
     */
    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }
        val host = uri.host
        if (tapsellConfig.getBoolean("proxyEnabled", false) &&
            proxiedHostList.any { host == it || host.endsWith(".$it") }
        ) {
            // When proxying is enabled but no proxies are configured, a matching host falls back
            // to the default selector or a direct connection.
            return proxies.ifEmpty {
                defaultProxySelector?.select(uri) ?: noProxyList
            }
        }

        // Hosts that did not match and lie outside the .ir domain are logged and collected in
        // unproxiedHosts; .ir hosts pass without a log.
        if (!host.endsWith(".ir")) {
            Tlog.warn
                .message("Uri received but not proxied.")
                .withTag("Mediator", "Proxy")
                .withData("Host", uri.host)
                .doNotReportToSentry()
                .log()
            unproxiedHosts.add(host)
        }

        return defaultProxySelector?.select(uri) ?: noProxyList
    }

    override fun connectFailed(uri: URI?, address: SocketAddress?, ex: IOException?) {
        Tlog.warn
            .message("Failure in proxy connection.")
            .withTag("Mediator", "Proxy")
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000L)) {
                // Failures within one second are merged into a single log that lists the proxy
                // data and the Url host of each collected entry.
                message("Failure in proxy connection.")
                withData("Proxy", proxyDataList)
                withData(
                    "Urls",
                    logs.mapNotNull {
                        it.logData["Url"]
                    }
                )
            }
            .log()
        // The current proxy data list is the key, so failures are tallied per proxy configuration.
        failureCounts[proxyDataList] = (failureCounts[proxyDataList] ?: 0) + 1
    }

    private fun loadProxyData(): List<ProxyData> {
        return getProxyList(tapsellConfig)
    }

    private fun buildProxies(): List<Proxy> {
        // Each config entry becomes an HTTP proxy at its host and port; the same config list also
        // fills proxyDataList.
        return getProxyList(tapsellConfig).map { Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)) }
    }

    private fun loadProxiedHosts(): List<String> {
        // These domain suffixes are the fallback used when the config supplies no proxiedHosts
        // list.
        return tapsellConfig.getStringList(
            "proxiedHosts", listOf(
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
}
