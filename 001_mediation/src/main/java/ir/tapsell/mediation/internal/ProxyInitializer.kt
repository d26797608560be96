/*
 * Works as a no-argument function, so it can be passed where a callback is expected. Each call
 * rereads the selector's config and replaces its proxy data, HTTP proxy list and proxied hosts.
 */
package ir.tapsell.mediation.internal

import java.net.InetSocketAddress
import java.net.Proxy

/** Reloads the proxies and proxied hosts of [selector] from its current config. */
internal class ProxyInitializer(
    private val selector: TapsellProxySelector
) : () -> Unit {
    override fun invoke() {
        selector.proxyDataList = loadProxies(selector.tapsellConfig)
        // Unresolved addresses leave the proxy host's DNS lookup until a connection is made.
        selector.proxies = loadProxies(selector.tapsellConfig).mapTo(arrayListOf()) {
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(it.host, it.port))
        }
        selector.proxiedHosts = selector.loadProxiedHosts()
    }
}
