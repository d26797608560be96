package ir.tapsell.mediation.internal;

/**
 * Enumeration defining different types of network connections.
 */
public enum ConnectionType {
    /**
     * Connection over Wi-Fi.
     */
    Wifi,

    /**
     * Connection over mobile data.
     */
    Mobile,

    /**
     * Connection over a virtual private network (VPN).
     */
    VPN,

    /**
     * Wired connection over Ethernet.
     */
    Ethernet,

    /**
     * No network connection.
     */
    NotConnected,

    /**
     * Unknown connection type.
     */
    Unknown,
}
