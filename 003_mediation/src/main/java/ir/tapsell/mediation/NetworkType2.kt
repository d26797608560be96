/*
 * Lists the connection kinds, including NotConnected and an Unknown fallback.
 */
package ir.tapsell.mediation

enum class NetworkType2 {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
