/*
 * Reports the device's current connection type as a NetworkConnectionType. It uses
 * NetworkCapabilities on API 23 and above, and the deprecated NetworkInfo below that.
 */
package ir.tapsell.mediation.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkInfoHelper(
    val context: Context,
) {
    /**
     * Resolved on first use and then cached, null included. A missing manager is reported as
     * NotConnected.
     */
    private val connectivityManager by lazy(ConnectivityManagerInitializer(this))

    fun networkConnectionType(): NetworkConnectionType {
        return try {
            // Without the network state permission nothing is queried, and the result is Unknown.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                NetworkConnectionType.Unknown
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val cm = connectivityManager ?: return NetworkConnectionType.NotConnected

                val connectionInfo = cm.getNetworkCapabilities(connectivityManager?.activeNetwork)
                    ?: return NetworkConnectionType.NotConnected
                // The checks run in order, so a network that reports both WIFI and VPN transports
                // is classed as Wifi.
                when {
                    connectionInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectionType.Wifi
                    connectionInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectionType.Mobile
                    connectionInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkConnectionType.VPN
                    connectionInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkConnectionType.Ethernet
                    else -> NetworkConnectionType.Unknown
                }
            } else {
                @Suppress("DEPRECATION")
                val connectionInfo =
                    connectivityManager?.activeNetworkInfo ?: return NetworkConnectionType.NotConnected
                // An active network that is not yet connected counts as NotConnected rather than
                // by its type.
                if (!connectionInfo.isConnected) return NetworkConnectionType.NotConnected
                @Suppress("DEPRECATION")
                when (connectionInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkConnectionType.Wifi
                    ConnectivityManager.TYPE_MOBILE -> NetworkConnectionType.Mobile
                    ConnectivityManager.TYPE_ETHERNET -> NetworkConnectionType.Ethernet
                    ConnectivityManager.TYPE_VPN -> NetworkConnectionType.VPN
                    else -> NetworkConnectionType.Unknown
                }
            }
        } catch (e: Exception) {
            NetworkConnectionType.Unknown
        }
    }
}
