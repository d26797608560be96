/*
 * Reads the proxy list from the config key proxyList, passing a one-entry list as the default
 * value.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun getProxyList(config: TapsellConfig): List<ProxyData> {
    val defaultValue = listOf(
        ProxyData("relay.example", 43129)
    )
    return config.getObjectList("proxyList",ProxyData::class.java,defaultValue)
}
