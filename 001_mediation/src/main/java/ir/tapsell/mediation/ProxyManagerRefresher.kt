/*
 * Reloads the proxy selector's state from its config when invoked: first the proxy data list, then
 * the proxies built by the selector, then the proxied host list.
 */
package ir.tapsell.mediation

internal class ProxyManagerRefresher(
    private val proxyManager: TapsellProxySelector
) : () -> Unit {
    override fun invoke() {
        proxyManager.proxyDataList = proxyManager.tapsellConfig.getProxyList()
        proxyManager.proxies = proxyManager.buildProxies()
        proxyManager.proxiedHostList = proxyManager.loadProxiedHosts()
    }
}
