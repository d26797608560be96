/*
 * Reads the "proxyList" config entry as ProxyData objects and passes a one-entry list as the
 * default value.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun TapsellConfig.getProxyList(): List<ProxyData> {
    return this.getObjectList("proxyList", ProxyData::class.java, listOf(
        ProxyData(
            "relay.example",
            43129
        )
    ))
}
