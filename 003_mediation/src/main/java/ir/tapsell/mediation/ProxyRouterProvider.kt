/*
 * Creates the proxy router from the core component's config on the first request, then keeps
 * returning that cached instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class ProxyRouterProvider : Provider<ProxyRouter> {
    override fun getInstance(): ProxyRouter = instance
        ?: ProxyRouter(CoreComponentHolder.coreComponent.tapsellConfig()).also { instance = it }

    companion object {
        var instance: ProxyRouter? = null
    }
}
