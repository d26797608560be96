/*
 * Refreshes a proxy router from its config: it reloads the proxy list, rebuilds the HTTP proxies
 * and reloads the proxied hosts. Without a configured list, the single default proxy is used.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.ProxyData

internal class ProxyReloader(private val router: ProxyRouter) : () -> Unit {
    override fun invoke() {
        router.proxyDataList = router.config.getObjectList(
            "proxyList", ProxyData::class.java,
            listOf(
                ProxyData(
                    host = "proxy-host.example",
                    port = 43129
                )
            )
        )
        // The proxies are rebuilt from the config directly, not from the proxyDataList assigned
        // just above.
        router.proxies = router.createProxies()
        router.proxiedHosts = router.loadProxiedHosts()
    }
}
