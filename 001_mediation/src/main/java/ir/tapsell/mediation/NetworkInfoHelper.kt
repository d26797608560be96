/*
 * Reports the device's current connection type as a ConnectionType. On API 23 and above it
 * inspects the transport capabilities of the active network. On older versions it reads the legacy
 * active network info and its type constant. The ConnectivityManager is looked up once, on first
 * use, and reused across calls.
 */
package ir.tapsell.mediation

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import ir.tapsell.mediation.internal.ConnectionType

class NetworkInfoHelper(private val context: Context) {

    /**
     * Resolved on first access. A missing service, or one that is not a ConnectivityManager,
     * yields null, which getConnectionType treats as NotConnected.
     */
    private val connectivityManagerLazy = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @SuppressLint("MissingPermission")
    public fun getConnectionType(): ConnectionType {
        return try {
            // Without ACCESS_NETWORK_STATE the result is Unknown, not NotConnected, because the
            // connection state cannot be read.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val cm = getConnectivityManager() ?: return ConnectionType.NotConnected
                    val nw = getConnectivityManager()?.activeNetwork
                    // Having no active network, or no capabilities for it, both return
                    // NotConnected.
                    val actNw = cm.getNetworkCapabilities(nw) ?: return ConnectionType.NotConnected

                    // Order matters because the checks stop at the first match. For example, a
                    // network that reports both Wifi and VPN transports returns Wifi, never VPN.
                    when {
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            ConnectionType.Wifi
                        }
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            ConnectionType.Mobile
                        }
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                            ConnectionType.VPN
                        }
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            ConnectionType.Ethernet
                        }
                        else -> {
                            ConnectionType.Unknown
                        }
                    }
                } else {
                    val cm = getConnectivityManager() ?: return ConnectionType.NotConnected
                    val activeNetwork =
                        cm.activeNetworkInfo ?: return ConnectionType.NotConnected
                    // A network that exists but is not connected still counts as NotConnected.
                    if (!activeNetwork.isConnected) {
                        ConnectionType.NotConnected
                    } else {
                        when (activeNetwork.type) {
                            ConnectivityManager.TYPE_MOBILE -> ConnectionType.Mobile
                            ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
                            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                            ConnectivityManager.TYPE_VPN -> ConnectionType.VPN
                            else -> ConnectionType.Unknown
                        }
                    }
                }
            } else {
                ConnectionType.Unknown
            }
        } catch (e: Exception) {
            // Any exception from these system calls is returned as Unknown instead of propagating
            // to the caller.
            ConnectionType.Unknown
        }
    }

    public fun getConnectivityManager() = connectivityManagerLazy.value
}
