/*
 * When invoked, re-reads the proxy data, proxy list and proxied hosts from the selector's config
 * and assigns them onto the selector. Later `select` calls then use the new values, with the same
 * defaults as the selector's initial load.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.proxy.ProxyData

internal class ProxyListLoader(
    private val selector: TapsellProxySelector
) : () -> Unit {
    override fun invoke() {
        val tapsellConfig = selector.tapsellConfig
        selector.proxyData = tapsellConfig.getObjectList(
            "proxyList",
            ProxyData::class.java,
            listOf(ProxyData("proxy.example", 43129))
        )
        selector.proxies = selector.buildProxies()
        selector.proxiedHosts = selector.loadProxiedHosts()
    }
}
