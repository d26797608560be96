/*
 * Holds a proxy host and port; equality and hashing use both fields, so two instances with the
 * same host and port compare equal and hash alike.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ProxyData(val host: String, val port: Int) {
    override fun toString(): String = "$host:$port"
    override fun hashCode(): Int {
        var result = host.hashCode()
        // Folding in port with a multiplier of 31 separates ports on one host: ports 80 and 8080
        // give hashes that differ by 8000.
        result = 31 * result + port.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false

        if (host != other.host) return false
        if (port != other.port) return false

        return true
    }
}
