/*
 * Contract through which a caller learns whether the proxy is enabled.
 */
package ir.tapsell.mediation.proxy

internal interface ProxyStatusListener {
    fun onStatusAvailable(isEnabled: Boolean)
}
