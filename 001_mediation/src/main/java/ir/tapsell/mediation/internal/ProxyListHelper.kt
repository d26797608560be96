/*
 * Reads the configured proxy list, and falls back to a single built-in entry when the key is
 * missing or holds an empty list.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun CoreConfig.proxyList(): List<ProxyData> {
    val proxyList = getObjectList("proxyList", ProxyData::class.java, emptyList())
    return if (proxyList.isEmpty())
        listOf(ProxyData("relay.example", 43129))
    else
        proxyList
}
