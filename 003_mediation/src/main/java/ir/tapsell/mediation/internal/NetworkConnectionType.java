/*
 * Connection kinds; the values carry no data beyond their names and ordinals.
 */
package ir.tapsell.mediation.internal;

public enum NetworkConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
