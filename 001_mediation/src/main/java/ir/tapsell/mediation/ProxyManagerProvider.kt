/*
 * Supplies the shared TapsellProxySelector from a static slot; get throws if instance was not
 * assigned first.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class ProxyManagerProvider : Provider<TapsellProxySelector> {
    companion object {
        lateinit var instance: TapsellProxySelector
    }

    override fun get(): TapsellProxySelector = instance
}
